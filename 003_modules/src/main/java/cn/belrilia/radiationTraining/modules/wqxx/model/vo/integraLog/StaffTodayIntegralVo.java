/*
 * Holds one staff member's points for today as a Lombok data object, with a total and six
 * per-activity counters whose Swagger labels name each activity.
 */
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class StaffTodayIntegralVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id")
    private Long userId;

    @ApiModelProperty("cid")
    private Long cid;

    @ApiModelProperty("姓名")
    private String name;

    @ApiModelProperty("今日总积分")
    private int integralTotal;

    /**
     * Labels run from integral1, account login, to integral6, challenge quizzes; unset int
     * counters read as 0, while the Long ids stay null.
     */
    @ApiModelProperty("账号登录")
    private int integral1;

    @ApiModelProperty("视频学习")
    private int integral2;

    @ApiModelProperty("文章学习")
    private int integral3;

    @ApiModelProperty("每周答题")
    private int integral4;

    @ApiModelProperty("专项答题")
    private int integral5;

    @ApiModelProperty("挑战答题")
    private int integral6;

}
