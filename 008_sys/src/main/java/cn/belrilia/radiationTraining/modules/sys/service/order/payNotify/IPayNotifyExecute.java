package cn.belrilia.radiationTraining.modules.sys.service.order.payNotify;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderTypeEnum;

/**
 * 支付回调的统一执行模块的接口
 */
public interface IPayNotifyExecute {

    /**
     * 返回订单类型
     *
     * @return
     */
    OrderTypeEnum getOrderType();

    /**
     * 执行支付回调方法
     *
     * @param order
     * @return true：说明回调成功  false：说明回调失败
     */
    boolean invoke(SysOrder order);
}
