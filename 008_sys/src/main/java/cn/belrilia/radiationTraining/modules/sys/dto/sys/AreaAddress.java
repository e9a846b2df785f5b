/*
 * Serializable DTO that pairs an administrative division id with its full display name; Lombok
 * generates accessors, and its setters return this so calls can be chained.
 */
package cn.belrilia.radiationTraining.modules.sys.dto.sys;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * description： area地区 省市区字段
 */
@Data
@Accessors(chain = true)
public class AreaAddress implements Serializable {
    private static final long serialVersionUID = -6691778572026110561L;

    @ApiModelProperty("行政区划id")
    private Long id;

    @ApiModelProperty("行政区划名 eg：浙江省>杭州市>上城区>笕桥街道")
    private String areaAddress;

}
