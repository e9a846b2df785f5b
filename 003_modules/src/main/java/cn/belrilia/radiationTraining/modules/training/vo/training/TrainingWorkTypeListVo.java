/*
 * Groups the applicable work types under one training id, each entry a TrainingWorkTypeVo with
 * code and name. Lombok @Data supplies accessors and value equality.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 培训与适用工作类别关联VO
 * @ClassName TrainingWorkTypeListVo
 */
@Data
public class TrainingWorkTypeListVo implements Serializable {

    private static final long serialVersionUID = -511724870438755309L;

    @ApiModelProperty(value = "培训id")
    private Long tid;

    @ApiModelProperty(value = "适用工作类别集合")
    private List<TrainingWorkTypeVo> trainWorkTypeVoList;
}
