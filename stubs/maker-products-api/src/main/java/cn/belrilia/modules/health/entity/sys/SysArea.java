package cn.belrilia.modules.health.entity.sys;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform area entity (no registry serves it): the area a log
 * entry belongs to.
 */
@Data
public class SysArea implements Serializable {

    private static final long serialVersionUID = 1L;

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
     * 级别
     */
    private Integer level;
}
