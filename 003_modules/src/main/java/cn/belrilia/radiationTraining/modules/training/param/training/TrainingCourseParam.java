/*
 * Paged query for a training's courses, narrowed by a training course group's row id.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class TrainingCourseParam extends PageParam {

    private static final long serialVersionUID = -1564151480578719417L;

    @ApiModelProperty(value = "培训id")
    private Long trainId;

    @ApiModelProperty(value = "培训课程组id(training_course_group表的Id)")
    private Long trainCourseGroupId;

    /**
     * The only declared constructor, so the implicit no-arg one does not exist and callers pass
     * both ids.
     */
    public TrainingCourseParam(Long trainId, Long trainCourseGroupId) {
        this.trainId = trainId;
        this.trainCourseGroupId = trainCourseGroupId;
    }
}
