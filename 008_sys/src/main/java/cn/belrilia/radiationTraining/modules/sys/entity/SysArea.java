/*
 * Maps one row of the sys_area administrative region table through MyBatis-Plus, with Lombok
 * making chained getters and setters. Each row points to its parent through pid and carries a
 * level and a sort order. It also stores the ids and names of its province, city, area and street.
 * The tree can be read from those columns without walking the pid chain.
 */
package cn.belrilia.radiationTraining.modules.sys.entity;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * <p>
 * 行政区域表
 * </p>
 */
@Getter
@Setter
@Accessors(chain = true)
@TableName("sys_area")
public class SysArea extends BaseBean {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 雪花算法ID
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 父id
     */
    @TableField("pid")
    private Long pid;

    /**
     * 简称
     */
    @TableField("short_name")
    private String shortName;

    /**
     * 名称
     */
    @TableField("name")
    private String name;
    /**
     * 拼音
     */
    @TableField("py")
    private String py;
    /**
     * 拼音全称
     */
    @TableField("py_full")
    private String pyFull;

    /**
     * 经度
     */
    @TableField("lng")
    private String lng;

    /**
     * 纬度
     */
    @TableField("lat")
    private String lat;

    /**
     * 级别
     */
    @TableField("level")
    private Integer level;

    /**
     * 排序
     */
    @TableField("sort")
    private Long sort;


    /**
     * The province id and name are stored on the row itself, next to pid, so a query can filter or
     * show the province directly.
     */
    @TableField("province_id")
    private Long provinceId;
    @TableField("province_name")
    private String provinceName;


    /**
     * The city pair follows the same pattern as the province pair, giving the city id and name on
     * the same row.
     */
    @TableField("city_id")
    private Long cityId;
    @TableField("city_name")
    private String cityName;


    /**
     * The area pair is the next step down, below the city level.
     */
    @TableField("area_id")
    private Long areaId;
    @TableField("area_name")
    private String areaName;


    /**
     * The street pair is the finest level stored here; it sits below the area pair in the same
     * row.
     */
    @TableField("street_id")
    private Long streetId;
    @TableField("street_name")
    private String streetName;
}
