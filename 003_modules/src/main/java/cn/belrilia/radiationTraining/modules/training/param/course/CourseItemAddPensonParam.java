/*
 * Describes one person type on a course by code and name, with separate study types for initial
 * and continuing education, each coded -1 none, 0 all, 1 required, 2 elective.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseItemAddPensonParam extends UserEditParam {
    @ApiModelProperty("code")
    private String code;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("初次教育学习类型（-1无 0全部 1必修 2选修")
    private Integer initialEducationType;

    @ApiModelProperty("继续教育学习类型（-1无 0全部 1必修 2选修）")
    private Integer continuingEducationType;
}
