/*
 * Request body naming a training and the course group to attach to it, by both id and name;
 * Lombok's @Data supplies the getters, setters, equals and hashCode.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class TrainingAddCourseGroupParam extends UserEditParam {

    private static final long serialVersionUID = -6754720485558350908L;

    @ApiModelProperty(value = "培训id")
    private Long trainId;

    @ApiModelProperty(value = "课程组id")
    private Long courseGroupId;

    @ApiModelProperty(value = "课程组名称")
    private String courseGroupName;
}
