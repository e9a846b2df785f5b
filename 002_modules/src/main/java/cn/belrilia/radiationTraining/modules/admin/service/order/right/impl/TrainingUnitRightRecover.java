/*
 * Refund right recovery for TRAINING_UNIT orders. The factory picks this bean through
 * getOrderType; recoverOrderRefundRight logs and returns true.
 */
package cn.belrilia.radiationTraining.modules.admin.service.order.right.impl;

import cn.belrilia.radiationTraining.modules.sys.dto.order.OrderRefundContext;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.provider.order.right.IOrderRefundRightRecover;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;

import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

/**
 * 在线培训单位报名-权益回收-单位
 */
@Slf4j
@Component
@NoArgsConstructor
public class TrainingUnitRightRecover implements IOrderRefundRightRecover {

    /**
     * Set by Dubbo field injection rather than through a constructor, so the class needs only the
     * no-args constructor Lombok generates.
     */
    @DubboReference
    private ITuEnrollProviderService tuEnrollProviderService;

    @Override
    public OrderTypeEnum getOrderType() {
        // Match key for the factory's lookup, which compares it with equals against the enum
        // mapped from the order's stored type.
        return OrderTypeEnum.TRAINING_UNIT;
    }

    @Override
    public boolean recoverOrderRefundRight(OrderRefundContext orderRefundContext) {
        // The context is not read; the method logs and reports success to the factory.
        log.info("在线培训报名-单位 退款权益回收");

        return true;
    }
}
