/*
 * Holds stage counters (total, in training, certified, ended), each starting at zero so unset
 * counts serialize as 0. Lombok's chained accessors return the object from each setter, so the
 * counts can be filled in one expression.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TrainingExamCountVo implements Serializable {
    private static final Long serialVersionUID = -6126171785577774820L;
    
    @ApiModelProperty(value = "总个数")
    private Integer totalNum = 0;
    
    @ApiModelProperty(value = "培训中个数")
    private Integer trainingNum = 0;
    
    @ApiModelProperty(value = "已获证个数")
    private Integer certifiedNum = 0;
    
    @ApiModelProperty(value = "培训结束个数")
    private Integer endNum = 0;
}
