/*
 * Request body adding one course to a course group inside a training; trainCourseGroupId is the
 * training's own group row, not the base courseGroupId used elsewhere.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class TrainingAddCourseParam extends UserEditParam {
    private static final long serialVersionUID = -6754720485558350908L;

    @ApiModelProperty(value = "培训id")
    private Long trainId;

    @ApiModelProperty(value = "培训课程组id")
    private Long trainCourseGroupId;

    @ApiModelProperty(value = "课程id")
    private Long courseId;
}
