/*
 * Serializable Lombok data holder describing an exam for display, with setters that return the
 * object for chaining.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ExamAlertInfoVo implements Serializable {

    @ApiModelProperty("tuCourseId 学习记录id")
    private Long tuCourseId;

    @ApiModelProperty("考试名称")
    private String name;

    /**
     * The question count is carried as a String, not a number.
     */
    @ApiModelProperty("考试数量")
    private String questionNum;

    @ApiModelProperty("考试时间(分钟)")
    private Integer testDuration;

    @ApiModelProperty("考试总分")
    private Integer totalScore;

    @ApiModelProperty("剩余考试次数")
    private Integer retestLimit;

    /**
     * This is a three-state code rather than a boolean, so 0 means not yet taken, not failed.
     */
    @ApiModelProperty("是否已通过考试(0-待考试；1-未通过；2-已通过)")
    private Integer isPassed;

    @ApiModelProperty("考试方式(0-分别考试；1-统一考试)")
    private Byte testMode;

}
