/*
 * Request body switching a course group between enabled (1) and disabled (2). Because callSuper is
 * false, equals and hashCode ignore the inherited editing-user fields.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 课程组启用、禁用参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CourseGroupChangeStatusParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("课程组id")
    private Long id;

    @ApiModelProperty("状态（1-启用；2-禁用）")
    private Integer status;
}
