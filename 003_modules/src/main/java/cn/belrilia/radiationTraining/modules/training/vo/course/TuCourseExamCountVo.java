/*
 * Holds three exam-record counters for a course summary; Lombok generates the accessors, and chain
 * mode makes each setter return the object so calls can be strung together.
 */
package cn.belrilia.radiationTraining.modules.training.vo.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @Package cn.belrilia.radiationTraining.modules.training.vo.course
 * @Description:课程考试记录统计
 */
@Data
@Accessors(chain = true)
public class TuCourseExamCountVo implements Serializable {

    private static final Long serialVersionUID = -6126171785577774820L;

    @ApiModelProperty("总个数")
    private Integer totalNum=0;

    @ApiModelProperty("待考试个数")
    private Integer pendingExamNum=0;

    @ApiModelProperty("已通过个数")
    private Integer passedNum=0;

}
