/*
 * Serializable request parameter that carries a single training-target type code, with Lombok
 * generating its accessors.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class DefaultCourseParam implements Serializable {

    @ApiModelProperty("培训目标类型（200000用人单位 300002医用放射工作人员 300003非医用放射工作人员")
    private String trainingTargetType;
}
