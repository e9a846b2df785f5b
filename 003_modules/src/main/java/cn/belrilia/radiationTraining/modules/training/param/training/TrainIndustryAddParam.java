/*
 * Request body that links the training identified by tid to an industry, carrying both the
 * industry code and its display name. Editor fields are inherited from UserEditParam.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class TrainIndustryAddParam extends UserEditParam {


    private static final long serialVersionUID = 542119853688507925L;
    /**
     * 培训id
     */
    @ApiModelProperty("培训id")
    private Long tid;

    /**
     * 行业Code
     */
    @ApiModelProperty("行业Code")
    private String industryCode;
    /**
     * 行业名称
     */
    @ApiModelProperty("行业名称")
    private String industryCodeName;
}
