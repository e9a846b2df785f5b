/*
 * Payment-callback executor for the pre-training personal sign-up order type: the factory selects
 * it by the type that getOrderType returns, and invoke asks the remote enrollment service to
 * update the enrollment's pay state.
 */
package cn.belrilia.radiationTraining.modules.wx.service.order.payNotify;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.provider.order.payNotify.IPayNotifyExecute;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Component;

/**
 * 岗前培训个人报名: 支付回调执行
 */
@Slf4j
@RequiredArgsConstructor
@Component
public class PreTrainingSignUpExecute implements IPayNotifyExecute {

    @DubboReference
    private ITuEnrollProviderService enrollProviderService;

    @Override
    public OrderTypeEnum getOrderType() {
        return OrderTypeEnum.TRAINING_PRE_PERSONAL;
    }

    /**
     * 执行支付回调操作  实现回调逻辑
     *
     * @param order order
     * @return boolean
     */
    @Override
    public boolean invoke(SysOrder order) {
        log.info("支付回调执行器: 岗前培训个人报名权益购买-执行");
        try {
            // The order's business id is passed as the enrollment key; any exception, including a
            // failed remote call, is printed and reported as false, so the caller sees the
            // callback as not applied.
            enrollProviderService.changePayStateAfterOrderChange(order.getBusinessId());
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
