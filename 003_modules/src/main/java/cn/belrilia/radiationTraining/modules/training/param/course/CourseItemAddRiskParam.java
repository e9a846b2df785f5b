/*
 * Carries one hazard factor attached to a course: its code, name, level (held in the field leve)
 * and category. None of these fields carries a validation annotation.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 课程危害因素参数
 */
@Data
public class CourseItemAddRiskParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("code")
    private String code;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("等级")
    private Integer leve;

    @ApiModelProperty("危害因素类别")
    private Integer type;
}
