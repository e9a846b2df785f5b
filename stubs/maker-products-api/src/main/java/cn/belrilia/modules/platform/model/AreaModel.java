package cn.belrilia.modules.platform.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's platform area model (no registry serves it): one administrative area
 * with the ids of the areas above it.
 */
@Data
public class AreaModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 区域id（12位行政区划代码）
     */
    private Long id;

    /**
     * 名称
     */
    private String name;

    /**
     * 上级区域id
     */
    private Long parentId;

    /**
     * 级别 1省 2市 3县区 4街道 5村社区
     */
    private Integer level;

    /**
     * 所属省id
     */
    private Long provinceId;

    /**
     * 所属市id
     */
    private Long cityId;

    /**
     * 所属县区id
     */
    private Long areaId;
}
