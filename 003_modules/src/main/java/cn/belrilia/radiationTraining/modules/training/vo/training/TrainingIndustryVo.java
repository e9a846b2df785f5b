/*
 * Pairs an industry code with its display name for serialization; Lombok @Data supplies getters,
 * setters, equals and hashCode.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainingIndustryVo implements Serializable {
    private static final long serialVersionUID = 2563972454502886512L;

    @ApiModelProperty("行业Code")
    private String industryCode;
    @ApiModelProperty("行业名称")
    private String industryCodeName;

}
