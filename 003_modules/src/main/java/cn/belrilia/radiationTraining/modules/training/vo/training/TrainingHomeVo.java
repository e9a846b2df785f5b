/*
 * Holds home-page statistics for one administrative area: enrollment and certification totals,
 * training sessions held, and certification counts split by person category. The area id and name
 * default to empty strings rather than null, and the int counters start at zero, so an area with
 * no data serializes as zeros.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 首页统计信息的Vo
 */
@Data
public class TrainingHomeVo implements Serializable {
    private static final long serialVersionUID = 2547145263950479020L;

    @ApiModelProperty("行政区划编码")
    private String areaId = "";
    @ApiModelProperty("行政区划名")
    private String areaName = "";
    @ApiModelProperty("行政区划等级")
    private Integer areaLevel;

    @ApiModelProperty("总报名人次(筛选年份内的报名人次)")
    private int totalEnrollTime;

    @ApiModelProperty("总取证人次(筛选年份内的取证人次)")
    private int totalCetTime;

    @ApiModelProperty("培训组织次数(以培训开始时间统计)")
    private int trainNum;

    @ApiModelProperty("主要负责人/放射工作人员-取证人数(以取证时间统计)")
    private int majorCetNum;

    @ApiModelProperty("主要负责人/放射工作人员-取证人次")
    private int majorCetTime;

    @ApiModelProperty("职业卫生管理员/放射卫生防护管理人员-取证人数")
    private int managerCetNum;

    @ApiModelProperty("职业卫生管理员/放射卫生防护管理人员-取证人次")
    private int managerCetTime;

    @ApiModelProperty("更新时间")
    private Date updateTime;

}
