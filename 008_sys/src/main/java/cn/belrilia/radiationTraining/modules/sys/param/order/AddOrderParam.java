/*
 * Input for placing an order: who orders, an OrderTypeEnum value, the goods and business record it
 * refers to, unit price, quantity, payment channel and subject. OrderTypeEnum.getOrderType turns
 * orderType into a constant and gives null for an unknown number. unitPrice is a BigDecimal so
 * decimal money stays exact, where double makes 0.1 + 0.2 come out as 0.30000000000000004.
 */
package cn.belrilia.radiationTraining.modules.sys.param.order;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 下单参数
 */
@Data
public class AddOrderParam implements Serializable {

    /**
     * Fixed so serialized order requests stay readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 下单用户id
     */
    private Long userId;

    /**
     * 下单用户账号
     */
    private String username;

    /**
     * 下单用户姓名
     */
    private String nickname;

    /**
     * 订单类型，见 OrderTypeEnum
     */
    private Integer orderType;

    /**
     * 商品id（培训id）
     */
    private Long goodsId;

    /**
     * 业务id（报名明细id）
     */
    private Long businessId;

    /**
     * 单价
     */
    private BigDecimal unitPrice;

    /**
     * 购买数量
     */
    private Integer quantity;

    /**
     * 第三方支付类型
     */
    private Integer thirdPayType;

    /**
     * 商品名称（培训名称）
     */
    private String subject;
}
