/*
 * A work type given as a code and name. Any field added here also joins the generated equals and
 * hashCode, changing which entries count as duplicates.
 */
package cn.belrilia.radiationTraining.modules.training.vo.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 课程工种（按编码与名称判等，用于去重）
 */
@Data
public class CourseWorkTypeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("工种code")
    private String workTypeCode;

    @ApiModelProperty("工种名称")
    private String workTypeName;
}
