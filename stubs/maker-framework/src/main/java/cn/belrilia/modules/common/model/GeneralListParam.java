package cn.belrilia.modules.common.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Stand-in for the maker's id-list parameter (not served by any registry).
 */
@Data
public class GeneralListParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Long> idList;
}
