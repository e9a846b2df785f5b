/*
 * Order payment states numbered 1 to 6 in declaration order, each with a display name exposed by
 * Lombok getters.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.order;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 订单支付状态：2、5、6 视为已支付
 */
@Getter
@AllArgsConstructor
public enum OrderPayStateEnum {

    UN_PAY(1, "待支付"),
    PAY(2, "已支付"),
    CANCEL_PAY(3, "已取消"),
    REFUND(4, "已退款"),
    APPLY_REFUND(5, "申请退款"),
    FAIL_REFUND(6, "退款失败");

    private final Integer value;
    private final String name;
}
