/*
 * One industry filter condition, pairing an industry code with its level. No constraints are
 * declared, so either field may be null.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 行业筛选条件
 */
@Data
public class IndustryCodeParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("行业code")
    private String industryCode;

    @ApiModelProperty("行业等级")
    private Integer level;
}
