/*
 * Third-party payment channels, each a numeric value and display name read through Lombok getters.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.order;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 第三方支付类型
 */
@Getter
@AllArgsConstructor
public enum OrderThirdPayTypeEnum {

    ALIPAY(1, "支付宝"),
    WECHAT(2, "微信");

    private final Integer value;
    private final String name;
}
