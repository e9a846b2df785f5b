/*
 * Holds the two states of RaTraining.status and RaTuCertificate.status: 1 draft and 2 submitted.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 放射专委会培训证书状态
 */
@Getter
@AllArgsConstructor
public enum RaCertStatusEnum {
    DRAFT(1, "草稿"),
    SUBMITTED(2, "已提交");

    private final Integer value;
    private final String name;
}
