package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's data-centre industry model (no registry serves it).
 */
@Data
public class IndustryModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 行业名称
     */
    private String name;
}
