/*
 * One entry in a batch enable/disable request for courses. It carries the requested operation code
 * alongside the course's current status.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 课程批量操作中的单项
 */
@Data
public class CourseItemSingleOptParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("课程id")
    private Long courseItemId;

    @ApiModelProperty("操作类型（1-启用；2-禁用）")
    private Integer type;

    @ApiModelProperty("课程当前状态")
    private Integer status;
}
