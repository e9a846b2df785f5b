/*
 * One entry in a batch enable/disable request for course groups, holding the group id and the
 * operation code: 1 to enable, 2 to disable.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 课程组批量操作中的单项
 */
@Data
public class CourseGroupSingleOptParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("课程组id")
    private Long courseGroupId;

    @ApiModelProperty("操作类型（1-启用；2-禁用）")
    private Integer type;
}
