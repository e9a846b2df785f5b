/*
 * Edits a special certificate number on one enrollment detail. detailId is hidden in the generated
 * API docs, while type, name and number describe the certificate itself.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 特殊证书编号
 */
@Data
public class SpecialCertificateNoEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "报名明细id", hidden = true)
    private Long detailId;

    @ApiModelProperty("证书类型")
    private String type;

    @ApiModelProperty("证书名称")
    private String name;

    @ApiModelProperty("证书编号")
    private String number;
}
