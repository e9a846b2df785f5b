/*
 * Maps s_user_exam, one user's copy of an exam. It records which user, company and exam it belongs
 * to, the exam type, answering progress, score, right and wrong counts, whether points were
 * granted, and when answering started and ended.
 */
package cn.belrilia.radiationTraining.modules.wqxx.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 卫企学习：用户试卷表
 */
@Data
@ApiModel(value = "SUserExam对象", description = "卫企学习：用户试卷表")
@TableName("s_user_exam")
public class SUserExam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户试卷id")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "用户账号id")
    private Long userId;

    @ApiModelProperty(value = "公司id")
    private Long cid;

    @ApiModelProperty(value = "试卷id")
    private Long examId;

    /**
     * Codes 4 to 6 are the same ones SUserIntegralLog.type uses for weekly, special and challenge
     * answering points.
     */
    @ApiModelProperty(value = "考试类型(UserExamTypeEnum：4-每周；5-专项；6-挑战)")
    private Integer type;

    @ApiModelProperty(value = "得分")
    private Integer totalScore;

    @ApiModelProperty(value = "答题状态(0-未答题;1-进行中；2-已完成；)")
    private Integer status;

    /**
     * A value of 1 records that a finished attempt ended because its time ran out; 0 means no such
     * reason.
     */
    @ApiModelProperty(value = "答题已完成类型(0-无；1-答题到期)")
    private Integer doneType;

    /**
     * Starts at 1 and becomes 2 once the points for this attempt are granted, so it records
     * whether the grant has already happened.
     */
    @ApiModelProperty(value = "积分状态(1-未获取；2-已获取)")
    private Integer scoreStatus;

    @ApiModelProperty(value = "获取试卷日期")
    private Date obtainDate;

    @ApiModelProperty(value = "回答正确数量")
    private Integer rightNum;

    @ApiModelProperty(value = "回答错误数量")
    private Integer incorrectNum;

    @ApiModelProperty(value = "开始作答时间")
    private Date beginTime;

    @ApiModelProperty(value = "结束作答时间")
    private Date endTime;

    @ApiModelProperty(value = "创建时间")
    private Date createDate;

    @ApiModelProperty(value = "最后修改时间")
    private Date updateDate;

    @ApiModelProperty(value = "是否有效（0-无效，1-有效）")
    private Boolean isValid;
}
