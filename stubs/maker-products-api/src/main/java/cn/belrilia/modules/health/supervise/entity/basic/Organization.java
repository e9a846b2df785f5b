package cn.belrilia.modules.health.supervise.entity.basic;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform organisation entity (no registry serves it): a
 * supervising body and its area.
 */
@Data
public class Organization implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 名称
     */
    private String name;

    /**
     * 所属区域id
     */
    private Long areaId;

    /**
     * 组织机构类型 OrganizationTypeEnum
     */
    private Integer type;
}
