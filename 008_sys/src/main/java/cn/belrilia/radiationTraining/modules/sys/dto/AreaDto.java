/*
 * Carries one administrative area with its parent id, name and level. The id and name of each
 * ancestor, from province down to street, are flattened onto the same object. Setters are chained
 * and return the object.
 */
package cn.belrilia.radiationTraining.modules.sys.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 区域信息
 */
@Data
@Accessors(chain = true)
public class AreaDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 父id
     */
    private Long pid;

    /**
     * 名称
     */
    private String name;

    /**
     * 级别
     */
    private Integer level;

    private Long provinceId;

    private String provinceName;

    private Long cityId;

    private String cityName;

    private Long areaId;

    private String areaName;

    private Long streetId;

    private String streetName;
}
