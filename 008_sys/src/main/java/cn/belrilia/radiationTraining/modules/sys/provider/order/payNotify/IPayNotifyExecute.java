package cn.belrilia.radiationTraining.modules.sys.provider.order.payNotify;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderTypeEnum;

/**
 * 支付异步回调
 */
public interface IPayNotifyExecute {

    /**
     * 处理那个订单类型的回调
     */
    OrderTypeEnum getOrderType();

    /**
     * 具体处理逻辑
     * 业务执行成功返回 true 失败返回 false
     */
    boolean invoke(SysOrder order);
}
