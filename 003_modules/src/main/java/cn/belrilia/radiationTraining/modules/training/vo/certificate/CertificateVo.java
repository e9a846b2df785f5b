/*
 * One row of the certificate list: id, display name, creation time, and the 0/1 enabled status,
 * which uses the same codes as CertificateParam's status.
 */
package cn.belrilia.radiationTraining.modules.training.vo.certificate;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 证书列表
 */
@Data
public class CertificateVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("证书id")
    private Long id;

    @ApiModelProperty("证书名称")
    private String name;

    @ApiModelProperty("状态（0-禁用；1-启用）")
    private Integer status;

    @ApiModelProperty("创建时间")
    private Date createTime;
}
