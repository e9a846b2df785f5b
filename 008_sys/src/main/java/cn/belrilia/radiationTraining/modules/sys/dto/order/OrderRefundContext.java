/*
 * Carries an order together with one refund and a list of refunds, so refund handling can pass
 * them as a single serializable object.
 */
package cn.belrilia.radiationTraining.modules.sys.dto.order;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderRefund;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 订单和退款 上下文
 */
@Data
public class OrderRefundContext implements Serializable {
    SysOrder order;
    SysOrderRefund orderRefund;
    List<SysOrderRefund> orderRefundList;

    /**
     * Reads the id from the held order, so the order must be set first; with no order this throws
     * a NullPointerException.
     */
    public Long getOrderId() {
        return getOrder().getId();
    }

    /**
     * Like getOrderId, this reads straight from the held order and fails the same way when no
     * order is set.
     */
    public Long getUserId() {
        return getOrder().getUserId();
    }
}
