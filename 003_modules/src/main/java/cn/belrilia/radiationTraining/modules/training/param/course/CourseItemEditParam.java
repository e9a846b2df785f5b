/*
 * Identifies a course item and carries the value for one assignment to it: either a group together
 * with the item's page position, or a work type code. Setters are chained, and equality ignores
 * inherited fields.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 课程修改的参数
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class CourseItemEditParam extends UserEditParam {

    @ApiModelProperty(value = "编号")
    private Long courseItemId;

    @ApiModelProperty(value = "组id（添给课程分配组时用到）")
    private Long courseGroupId;

    @ApiModelProperty(value = "工作类别code（添给课程分配工作类别时用到）")
    private String workTypeCode;

    @ApiModelProperty(value = "课程在页面上的顺序（添给课程分配组时用到）")
    private Long pageSequence;
}
