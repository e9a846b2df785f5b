/*
 * Ways an order can be paid, each a numeric value with a display name exposed through Lombok
 * getters.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.order;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 订单支付方式
 */
@Getter
@AllArgsConstructor
public enum OrderPayTypeEnum {

    OFFLINE(1, "线下支付"),
    GIVE_AWAY(2, "赠送"),
    ONLINE(3, "线上支付");

    private final Integer value;
    private final String name;
}
