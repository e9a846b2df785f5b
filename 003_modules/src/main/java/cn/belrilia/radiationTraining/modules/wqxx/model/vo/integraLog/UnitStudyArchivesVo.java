/*
 * Carries one unit's yearly study summary (unit, area, learner count, year and total points) as a
 * Lombok data object.
 */
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class UnitStudyArchivesVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("cid")
    private Long cid;

    @ApiModelProperty("单位名称")
    private String unitName;

    @ApiModelProperty("行政区划")
    private String areaName;

    /**
     * Counts are boxed Integer, so unset values read as null, not 0.
     */
    @ApiModelProperty("学习人数")
    private Integer learnerNum;

    @ApiModelProperty("年度")
    private String years;

    @ApiModelProperty("总积分")
    private Integer integralTotal;
}
