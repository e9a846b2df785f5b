/*
 * Order log kinds, each a numeric value and a display name read through the Lombok getters
 * getValue and getName.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.order;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 订单日志类型
 */
@Getter
@AllArgsConstructor
public enum OrderLogTypeEnum {

    PAY_SUCCESS(1, "下单"),
    REFUND_APPLY(2, "申请退款"),
    REFUND_SUCCESS(3, "退款成功"),
    REFUND_FAIL(4, "退款失败");

    private final Integer value;
    private final String name;
}
