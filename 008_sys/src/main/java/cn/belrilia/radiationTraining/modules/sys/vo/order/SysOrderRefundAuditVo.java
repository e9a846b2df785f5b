/*
 * Puts an order's fields and one refund record's fields in one object for refund review. orderId
 * points to the order and orderRefundId to the refund record, so the two ids must not be swapped.
 * All amounts are BigDecimal and all three times are java.util.Date.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 退款审核详情
 */
@Data
@Accessors(chain = true)
public class SysOrderRefundAuditVo implements Serializable {

    /**
     * Stable serialization id across compatible field additions.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * 购买用户姓名
     */
    private String nickname;

    /**
     * 商品名称
     */
    private String subject;

    /**
     * 商品总价
     */
    private BigDecimal goodsPrice;

    /**
     * 实付金额
     */
    private BigDecimal payMoney;

    /**
     * 支付时间
     */
    private Date payDate;

    /**
     * 支付状态
     */
    private Integer payState;

    /**
     * 退款记录id
     */
    private Long orderRefundId;

    /**
     * 退款金额
     */
    private BigDecimal refundAmount;

    /**
     * 退款状态
     */
    private Integer refundState;

    /**
     * 退款申请时间
     */
    private Date refundApplyDate;
}
