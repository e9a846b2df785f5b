/*
 * Carries one row of the order list, with buyer, goods, payment and time fields. The generated
 * equals compares the BigDecimal amounts with BigDecimal.equals, which counts scale, so 1.0 and
 * 1.00 are unequal. payDate is a java.util.Date while createDate is a LocalDateTime, so code that
 * formats or copies them must handle each type separately.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 订单列表项
 */
@Data
@Accessors(chain = true)
public class SysOrderModel implements Serializable {

    /**
     * Fixed serialization id; change it only when old serialized orders no longer need to be read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单id
     */
    private Long id;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * 购买用户id
     */
    private Long userId;

    /**
     * 购买用户账号
     */
    private String username;

    /**
     * 购买用户姓名
     */
    private String nickname;

    /**
     * 订单类型
     */
    private Integer orderType;

    /**
     * 商品id
     */
    private Long goodsId;

    /**
     * 业务id
     */
    private Long businessId;

    /**
     * 商品名称
     */
    private String subject;

    /**
     * 单价
     */
    private BigDecimal unitPrice;

    /**
     * 数量
     */
    private Integer quantity;

    /**
     * 商品总价
     */
    private BigDecimal goodsPrice;

    /**
     * 支付方式
     */
    private Integer payType;

    /**
     * 第三方支付类型
     */
    private Integer thirdPayType;

    /**
     * 支付状态
     */
    private Integer payState;

    /**
     * 实付金额
     */
    private BigDecimal payMoney;

    /**
     * 支付时间
     */
    private Date payDate;

    /**
     * 下单时间
     */
    private LocalDateTime createDate;
}
