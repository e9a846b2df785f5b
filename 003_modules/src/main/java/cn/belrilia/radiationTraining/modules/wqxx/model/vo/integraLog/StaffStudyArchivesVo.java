/*
 * Carries one worker's learning-archive row for the points ranking: user and company ids, name,
 * phone, unit, the year, total points and challenge-answering points, and the province, challenge
 * and in-unit rankings.
 */
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 劳动者学习档案（积分排名）
 */
@Data
public class StaffStudyArchivesVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("cid")
    private Long cid;

    @ApiModelProperty("姓名")
    private String name;

    @ApiModelProperty("手机号")
    private String phone;

    @ApiModelProperty("单位名称")
    private String unitName;

    /**
     * years is a String, while ExamVo holds its year as an Integer.
     */
    @ApiModelProperty("年度")
    private String years;

    @ApiModelProperty("总积分")
    private Integer integralTotal;

    @ApiModelProperty("挑战答题总积分")
    private Integer challengeIntegralTotal;

    @ApiModelProperty("全省排名")
    private Integer provinceRanking;

    @ApiModelProperty("挑战答题全省排名")
    private Integer challengeRanking;

    @ApiModelProperty("单位内排名")
    private Integer unitRanking;
}
