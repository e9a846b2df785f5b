/*
 * Paging input for grid queries, defaulting to page 1 with 10 rows; PageParam adds filter fields.
 */
package cn.belrilia.radiationTraining.core.framework.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class LayuiGridParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private long nd;

    /**
     * 当前页数
     */
    private int page = 1;

    /**
     * 每页显示条数
     */
    private int limit = 10;

}
