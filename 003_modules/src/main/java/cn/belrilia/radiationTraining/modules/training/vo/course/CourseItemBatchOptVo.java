/*
 * Describes one course that failed in a batch operation, giving its id, name and failure message.
 * It has the same shape as CourseGroupBatchOptVo, but for courses.
 */
package cn.belrilia.radiationTraining.modules.training.vo.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 课程批量操作失败项
 */
@Data
public class CourseItemBatchOptVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("课程id")
    private Long courseId;

    @ApiModelProperty("课程名称")
    private String courseName;

    @ApiModelProperty("失败提示")
    private String msg;
}
