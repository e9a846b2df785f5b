/*
 * Dispatches an order to the payment-notify executor registered for its order type. Spring injects
 * every IPayNotifyExecute bean as a map keyed by bean name. The lookup scans the values and takes
 * the first whose getOrderType equals the order's type, so if two executors share a type, the
 * map's iteration order decides which one runs. invokePayNotify returns false when no executor
 * matches and otherwise returns the executor's own result.
 */
package cn.belrilia.radiationTraining.modules.admin.service.order.payNotify;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.provider.order.payNotify.IPayNotifyExecute;

import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@Slf4j
public class PayNotifyExecuteFactory {
    private final Map<String, IPayNotifyExecute> payNotifyExecuteMap;

    // 按订单类型查找对应的支付回调执行器
    private IPayNotifyExecute getPayNotifyExecute(OrderTypeEnum orderType) {
        if (orderType == null || payNotifyExecuteMap == null || payNotifyExecuteMap.isEmpty()) {
            return null;
        }
        for (Map.Entry<String, IPayNotifyExecute> entry : payNotifyExecuteMap.entrySet()) {
            if (entry.getValue().getOrderType().equals(orderType)) {
                return entry.getValue();
            }
        }
        log.warn("订单类型为{}的支付回调执行器不存在", orderType.getName());
        return null;
    }

    public boolean invokePayNotify(SysOrder order) {
        // The order's raw type value is converted through OrderTypeEnum.getOrderType; if that
        // yields null, the lookup returns null and the method returns false.
        IPayNotifyExecute payNotifyExecute = this.getPayNotifyExecute(OrderTypeEnum.getOrderType(order.getOrderType()));
        if (payNotifyExecute == null) {
            return false;
        }
        return payNotifyExecute.invoke(order);
    }

}
