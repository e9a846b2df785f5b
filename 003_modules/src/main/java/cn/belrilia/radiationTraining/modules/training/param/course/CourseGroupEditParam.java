/*
 * Request body for editing a course group, identified by the required id. The other fields carry
 * the new name, status and category values.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 课程组编辑参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CourseGroupEditParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "课程组id", required = true)
    private Long id;

    @ApiModelProperty("课程组名称")
    private String name;

    /**
     * Only 1 and 2 are listed here, whereas CourseGroupVo also reports 0 for a draft, so draft is
     * not named as a status this parameter sets.
     */
    @ApiModelProperty("状态（1-启用；2-禁用）")
    private Integer status;

    @ApiModelProperty("课程组类别（GroupTypeEnum）")
    private Integer type;

    @ApiModelProperty("课程组类别2")
    private String type2;
}
