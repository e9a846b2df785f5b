/*
 * Request body for creating a course group, inheriting the editing-user fields from UserEditParam.
 * Because equals and hashCode use callSuper = false, two instances with the same name and types
 * but different editing users compare equal.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 课程组新增参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CourseGroupAddParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("课程组名称")
    private String name;

    @ApiModelProperty("课程组类别（GroupTypeEnum，非指定账号只能创建通用课程组）")
    private Integer type;

    @ApiModelProperty("课程组类别2")
    private String type2;

    @ApiModelProperty("培训对象类型（GroupTrainingTartgetTypeEnum 编码）")
    private String trainingTargetType;
}
