/*
 * Serializable transfer object holding one administrative division plus the ids and names of its
 * province, city, area and street. Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package cn.belrilia.radiationTraining.modules.sys.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 行政区划详情
 */
@Data
public class AreaDetailDto implements Serializable {

	/**
	 * Fixed serialVersionUID keeps instances serialized before a field change readable afterwards,
	 * as long as the change stays compatible.
	 */
	private static final long serialVersionUID = 4315866872516136916L;

	@ApiModelProperty(value = "行政区划id")
	private Long id;
	@ApiModelProperty(value = "行政区划pid")
	private Long pid;
	@ApiModelProperty(value = "行政区划简称")
	private String shortName;
	@ApiModelProperty(value = "名称")
	private String name;
	@ApiModelProperty(value = "简拼")
	private String py;
	@ApiModelProperty(value = "全拼")
	private String pyFull;
	@ApiModelProperty(value = "经度")
	private String lng;
	@ApiModelProperty(value = "纬度")
	private String lat;
	/**
	 * Level values 0 through 5 are defined only in this annotation text, so keep it in step with
	 * any code that interprets them.
	 */
	@ApiModelProperty(value = "级别(0-国家,1-省,2-市,3-区、县,4-乡、镇、街道,5-村、居委会)")
	private Integer level;

	@ApiModelProperty(value = "省编号")
	private Long provinceId;
	@ApiModelProperty(value = "省名称")
	private String provinceName;

	@ApiModelProperty(value = "市编号")
	private Long cityId;
	@ApiModelProperty(value = "市名称")
	private String cityName;

	@ApiModelProperty(value = "区域ID")
	private Long areaId;
	@ApiModelProperty(value = "区域名称")
	private String areaName;

	@ApiModelProperty(value = "乡镇街道编号")
	private Long streetId;
	@ApiModelProperty(value = "乡镇街道名称")
	private String streetName;
}
