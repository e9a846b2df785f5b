/*
 * Maps one refund in sys_order_refund. The refund is tied to its order by both id and order
 * number. It records the refunding user, the payment channel, the order total and refund amount as
 * exact BigDecimal values, a state code, and separate times for approval and rejection.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.order;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 订单退款表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_order_refund")
public class SysOrderRefund extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the id on insert when it is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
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
     * 退款状态，见 OrderRefundStateEnum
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
}
