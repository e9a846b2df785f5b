/*
 * Order types as value and name pairs, with a lookup from a stored number back to its constant.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.order;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 订单类型
 */
@Getter
@AllArgsConstructor
public enum OrderTypeEnum {

    TRAINING_PRE_PERSONAL(1, "个人岗前培训报名"),
    TRAINING_UNIT(2, "单位培训报名"),
    TRAINING_CERT(3, "个人培训证书");

    private final Integer value;
    private final String name;

    /**
     * 按值取订单类型，无匹配时返回 null
     */
    public static OrderTypeEnum getOrderType(Integer value) {
        // Scans the three constants in order; equals runs on the constant's value, so a null
        // argument matches none and yields null. getOrderType(2) returns TRAINING_UNIT,
        // getOrderType(9) returns null.
        for (OrderTypeEnum item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
