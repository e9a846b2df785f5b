/*
 * Carries only the required training id whose certificate data syncCertData synchronizes.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 放射专委会培训证书同步参数
 */
@Data
public class SyncRaCertParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "培训id", required = true)
    private Long tid;
}
