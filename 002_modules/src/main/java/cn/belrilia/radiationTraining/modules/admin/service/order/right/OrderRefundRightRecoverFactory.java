/*
 * Picks the refund right-recovery bean that matches an order's type and runs it. Spring fills the
 * map with the IOrderRefundRightRecover beans. recoverOrderRefundRight maps the order's stored
 * type to OrderTypeEnum, then scans for a bean whose getOrderType equals it. It returns false when
 * no bean matches.
 */
package cn.belrilia.radiationTraining.modules.admin.service.order.right;

import cn.belrilia.radiationTraining.modules.sys.dto.order.OrderRefundContext;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.provider.order.right.IOrderRefundRightRecover;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * 订单类型-退款权益恢复器工厂
 *
 */
@Slf4j
@Component
@AllArgsConstructor
public class OrderRefundRightRecoverFactory {

    /**
     * Keyed by bean name, which the lookup ignores; matching goes only by each bean's getOrderType
     * value.
     */
    private final Map<String, IOrderRefundRightRecover> rightRecoverMap;

    /*
        根据订单类型获取对应的【退款权益恢复器】
     */
    private IOrderRefundRightRecover getRightRecoverBean(OrderTypeEnum orderType) {
        // A null type or an empty map returns null with no warning; only a full scan that finds
        // nothing logs one.
        if (orderType == null || rightRecoverMap == null || rightRecoverMap.isEmpty()) {
            return null;
        }
        for (Map.Entry<String, IOrderRefundRightRecover> entry : rightRecoverMap.entrySet()) {
            // Linear scan: if two beans report the same type, whichever the map yields first wins.
            if (entry.getValue().getOrderType().equals(orderType)) {
                return entry.getValue();
            }
        }

        log.warn("订单类型为{}的权益恢复器不存在", orderType.getName());

        return null;
    }

    /*
        订单退款后的权益恢复
     */
    public boolean recoverOrderRefundRight(OrderRefundContext orderRefundContext) {
        IOrderRefundRightRecover rightRecoverBean = getRightRecoverBean(OrderTypeEnum.getOrderType(orderRefundContext.getOrder().getOrderType()));

        // A missing recoverer counts as failure: the caller gets false, not an exception.
        if (rightRecoverBean == null) {
            return false;
        }

        return rightRecoverBean.recoverOrderRefundRight(orderRefundContext);
    }
}
