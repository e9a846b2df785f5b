package cn.belrilia.radiationTraining.modules.sys.provider.order.right;

import cn.belrilia.radiationTraining.modules.sys.dto.order.OrderRefundContext;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderTypeEnum;

/**
 * 订单退款，权益恢复接口
 */
public interface IOrderRefundRightRecover {

    /**
     * 订单类型
     */
    OrderTypeEnum getOrderType();

    /**
     * 权益恢复实现
     */
    boolean recoverOrderRefundRight(OrderRefundContext refundContext);
}
