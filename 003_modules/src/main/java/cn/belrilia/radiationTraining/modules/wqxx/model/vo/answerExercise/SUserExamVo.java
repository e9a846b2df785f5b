/*
 * Carries one user's attempt at an exam: ids, exam type, answer state, points state, right and
 * wrong counts and answering times, as a serializable view object with Lombok accessors.
 */
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class SUserExamVo implements Serializable {

    private static final long serialVersionUID = 7752970291272949138L;

    @ApiModelProperty(value = "用户试卷id")
    private Long id;

    @ApiModelProperty(value = "用户账号id")
    private Long userId;

    @ApiModelProperty(value = "试卷id")
    private Long examId;

    @ApiModelProperty(value = "试卷名称")
    private String examName;

    /**
     * Holds one of the codes 4, 5 or 6 from the user exam type enum.
     */
    @ApiModelProperty(value = "考试类型(4-每周；5-专项；6-挑战)")
    private Integer type;

    @ApiModelProperty(value = "得分")
    private Integer totalScore;

    /**
     * Holds one of the codes 0, 1 or 2 from the user exam state enum.
     */
    @ApiModelProperty(value = "答题状态(0-未答题;1-进行中；2-已完成；)")
    private Integer status;

    @ApiModelProperty(value = "答题已完成类型(0-无；1-答题到期)")
    private Integer doneType;

    /**
     * Uses its own codes 1 and 2, separate from the answer status codes above.
     */
    @ApiModelProperty(value = "积分状态(1-未获取；2-已获取)")
    private Integer scoreStatus;

    @ApiModelProperty(value = "获取试卷日期")
    private Date obtainDate;

    /**
     * Boxed counts stay null until set, so check for null before adding or comparing them.
     */
    @ApiModelProperty(value = "回答正确数量")
    private Integer rightNum;

    @ApiModelProperty(value = "回答错误数量")
    private Integer incorrectNum;

    @ApiModelProperty(value = "开始作答时间")
    private Date beginTime;

    @ApiModelProperty(value = "结束作答时间")
    private Date endTime;

    /**
     * Starts as false, so a new instance reports neither newly created nor at the points cap until
     * a caller sets these flags.
     */
    @ApiModelProperty(value = "是否为新创建")
    private Boolean isNewCreate = false;

    @ApiModelProperty(value = "是否已达积分上限")
    private Boolean hasPeaked = false;

    @ApiModelProperty("创建日期")
    private Date createDate;

}
