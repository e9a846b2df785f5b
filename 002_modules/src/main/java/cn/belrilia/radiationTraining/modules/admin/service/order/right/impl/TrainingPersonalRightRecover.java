/*
 * Refund right recovery for TRAINING_CERT orders: the factory routes that order type here by
 * matching getOrderType, and recovery only logs and reports success.
 */
package cn.belrilia.radiationTraining.modules.admin.service.order.right.impl;

import cn.belrilia.radiationTraining.modules.sys.dto.order.OrderRefundContext;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.provider.order.right.IOrderRefundRightRecover;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * 在线培训购买证书-权益回收-个人
 */
@Slf4j
@Component
@AllArgsConstructor
public class TrainingPersonalRightRecover implements IOrderRefundRightRecover {
    @Override
    public OrderTypeEnum getOrderType() {
        // This is the factory's match key; another bean returning TRAINING_CERT would compete with
        // this one for the same orders.
        return OrderTypeEnum.TRAINING_CERT;
    }

    @Override
    public boolean recoverOrderRefundRight(OrderRefundContext orderRefundContext) {
        // The context goes unused; returning true tells the factory that recovery succeeded.
        log.info("在线培训购买证书-个人 退款权益回收执行");

        // 个人不需要做任何退款后的动作

        return true;
    }
}
