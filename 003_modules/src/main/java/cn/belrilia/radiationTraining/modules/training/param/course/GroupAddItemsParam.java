/*
 * Request body for choosing the courses of a course group, together with the group's category
 * values and training target type.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 课程组选择课程参数（按 idList 顺序重建课程组的课程）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class GroupAddItemsParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "课程组id", required = true)
    private Long groupId;

    /**
     * Kept as an ordered List rather than a set, so the order the client sends survives
     * deserialization and sets the rebuilt course order. A repeated id stays in the list as sent.
     */
    @ApiModelProperty(value = "课程id列表", required = true)
    private List<Long> idList;

    @ApiModelProperty("课程组类别（GroupTypeEnum）")
    private Integer type;

    @ApiModelProperty("课程组类别2")
    private String type2;

    @ApiModelProperty("培训对象类型（GroupTrainingTartgetTypeEnum 编码）")
    private String trainingTargetType;
}
