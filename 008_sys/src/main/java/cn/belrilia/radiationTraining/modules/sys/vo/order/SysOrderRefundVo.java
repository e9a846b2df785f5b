/*
 * Carries one refund record. It keeps both the order total and the refunded amount as BigDecimal,
 * so a partial refund shows a refundAmount below totalAmount, for example 30.00 out of 100.00.
 * refundPassTime and refundFailTime are separate Date fields beside state.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 退款记录
 */
@Data
@Accessors(chain = true)
public class SysOrderRefundVo implements Serializable {

    /**
     * Fixed at 1L to keep serialized refund records readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 退款记录id
     */
    private Long id;

    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * 退款用户id
     */
    private Long userId;

    /**
     * 第三方支付类型
     */
    private Integer thirdPayType;

    /**
     * 订单总金额
     */
    private BigDecimal totalAmount;

    /**
     * 退款金额
     */
    private BigDecimal refundAmount;

    /**
     * 退款状态
     */
    private Integer state;

    /**
     * 退款通过时间
     */
    private Date refundPassTime;

    /**
     * 退款驳回时间
     */
    private Date refundFailTime;

    /**
     * 申请时间
     */
    private Date createDate;
}
