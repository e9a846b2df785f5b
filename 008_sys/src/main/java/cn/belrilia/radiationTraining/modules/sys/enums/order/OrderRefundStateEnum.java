/*
 * Refund states 1 to 3 with display names; OrderRefundParam.auditType takes these values.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.order;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 退款状态
 */
@Getter
@AllArgsConstructor
public enum OrderRefundStateEnum {

    APPLY_REFUND(1, "申请退款"),
    SUCCESS_REFUND(2, "退款成功"),
    FAIL(3, "退款失败");

    private final Integer value;
    private final String name;
}
