package cn.belrilia.radiationTraining.modules.sys.service.order.right;

import cn.belrilia.radiationTraining.modules.sys.dto.order.OrderRefundContext;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderTypeEnum;

/**
 * 单个订单不同类型的退款回滚接口
 */
public interface IOrderRefundRightRecover {

    /**
     * 返回订单类型
     *
     * @return
     */
    OrderTypeEnum getOrderType();

    /**
     * 回退权益
     *
     * @param context
     * @return true：说明回调成功  false：说明回调失败
     */
    boolean recoverOrderRefundRight(OrderRefundContext context);
}
