/*
 * Dispatches a paid order to the payment-callback executor registered for its order type. Spring
 * injects every IPayNotifyExecute bean into the map, keyed by bean name. invokePayNotify converts
 * the order's stored type to OrderTypeEnum and looks for the executor whose getOrderType equals
 * it. It returns that executor's result, or false when no executor matches.
 */
package cn.belrilia.radiationTraining.modules.wx.service.order.payNotify;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.provider.order.payNotify.IPayNotifyExecute;

import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class PayNotifyExecuteFactory {

    private final Map<String, IPayNotifyExecute> payNotifyExecuteMap;

    /**
     * 获取相应订单的Service
     */
    private IPayNotifyExecute getPayNotifyExecute(OrderTypeEnum orderType) {
        if(orderType == null || payNotifyExecuteMap == null || payNotifyExecuteMap.isEmpty()) {
            return null;
        }
        // A linear scan; if two executors report the same type, whichever one the map yields first
        // wins.
        for (Map.Entry<String, IPayNotifyExecute> entry : payNotifyExecuteMap.entrySet()) {
            if(entry.getValue().getOrderType().equals(orderType)) {
                return entry.getValue();
            }
        }
        log.warn("订单类型为【{}】的支付回调执行器不存在", orderType.getName());
        return null;
    }

    public boolean invokePayNotify(SysOrder order) {
        IPayNotifyExecute payNotifyExecute = getPayNotifyExecute(OrderTypeEnum.getOrderType(order.getOrderType()));
        if(payNotifyExecute == null) { return false; }
        return payNotifyExecute.invoke(order);
    }
}
