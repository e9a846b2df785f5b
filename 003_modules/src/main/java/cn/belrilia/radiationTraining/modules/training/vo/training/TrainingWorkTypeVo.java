/*
 * Serializable Lombok data object pairing an applicable work type's code with its display name.
 * TrainingWorkTypeListVo holds lists of these under a training id.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 培训与适用工作类别关联VO
 * @ClassName TrainingWorkTypeVo
 */
@Data
public class TrainingWorkTypeVo implements Serializable {

    private static final long serialVersionUID = 2563972454502880266L;


    @ApiModelProperty(value = "适用工作类别Code")
    private String workTypeCode;

    @ApiModelProperty(value = "工作类别名称")
    private String workTypeName;
}
