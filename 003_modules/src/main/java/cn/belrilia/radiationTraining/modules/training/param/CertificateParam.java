/*
 * Request body for enabling or disabling certificates. It carries either one id or a list of ids,
 * plus the target status code.
 */
package cn.belrilia.radiationTraining.modules.training.param;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 证书启用/禁用参数
 */
@Data
public class CertificateParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("证书id（单个）")
    private Long id;

    @ApiModelProperty("证书id列表（批量）")
    private List<Long> ids;

    @ApiModelProperty("状态（0-禁用；1-启用）")
    private Integer status;
}
