/*
 * Paged query for these trainings and their certificates, adding only trainingId. Because
 * callSuper is false, equals ignores the PageParam fields.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 放射专委会培训及证书查询参数（关键字 keyword/keywordEn、区域 areaId 来自 PageParam）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RaTuCertificateParam extends PageParam {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("培训id")
    private Long trainingId;
}
