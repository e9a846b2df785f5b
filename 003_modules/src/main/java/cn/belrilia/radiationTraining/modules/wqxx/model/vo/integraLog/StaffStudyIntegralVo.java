/*
 * Carries one worker's personal points summary: name and unit, the all-time and current-year point
 * totals, and the province, challenge-answering and in-unit rankings, for display to that worker.
 */
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 劳动者个人积分及排名
 */
@Data
public class StaffStudyIntegralVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("姓名")
    private String name;

    @ApiModelProperty("单位名称")
    private String unitName;

    @ApiModelProperty("总积分")
    private Integer integralTotal;

    @ApiModelProperty("本年度总积分")
    private Integer yearIntegralTotal;

    @ApiModelProperty("全省排名")
    private Integer provinceRanking;

    @ApiModelProperty("挑战答题全省排名")
    private Integer challengeRanking;

    @ApiModelProperty("单位内排名")
    private Integer unitRanking;
}
