/*
 * Carries a training id and the ids of the course groups to remove from it, extending
 * UserEditParam; Lombok @Data supplies the accessors, and equals and hashCode leave out inherited
 * fields.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description: 培训课程组删除参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TrainingDelCourseGroupParam extends UserEditParam {
    private static final long serialVersionUID = -6754720485558351010L;

    @ApiModelProperty(value = "培训id")
    private Long trainId;

    @ApiModelProperty(value = "课程组id", notes = "用英文逗号分割id")
    private List<Long> courseGroupIdList;

    public TrainingDelCourseGroupParam() {
    }

    /**
     * Stores both arguments as given, so a null or empty list passes through unchanged.
     */
    public TrainingDelCourseGroupParam(Long trainId, List<Long> courseGroupIdList) {
        this.trainId = trainId;
        this.courseGroupIdList = courseGroupIdList;
    }
}
