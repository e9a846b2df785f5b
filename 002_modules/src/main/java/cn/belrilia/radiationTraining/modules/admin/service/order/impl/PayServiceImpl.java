/*
 * Handles admin review of order refund requests: refundAudit checks the param, stamps a fixed
 * remark and routes to approval or rejection. Approval loads the refund record and its order, and
 * requires the APPLY_REFUND pay state and an enrollment whose test has not begun. It calls
 * Alipay's refund API when the order was paid through Alipay, and only after that call succeeds
 * does it mark the order REFUND, save the refund record as successful, log it and let the
 * enrollment service refresh its pay state. Rejection skips the gateway, saves the refund record
 * as failed, marks the order FAIL_REFUND and logs it.
 */
package cn.belrilia.radiationTraining.modules.admin.service.order.impl;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.AlipayProperties;
import cn.belrilia.radiationTraining.modules.admin.service.order.IPayService;
import cn.belrilia.radiationTraining.modules.sys.dto.order.OrderRefundContext;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderLog;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderRefund;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderLogTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderPayStateEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderRefundStateEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderThirdPayTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.order.OrderRefundParam;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderLogProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderRefundProviderService;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayTradeRefundApplyModel;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.alipay.api.response.AlipayTradeRefundResponse;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class PayServiceImpl implements IPayService {

    protected Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Gateway host, app id, keys and sign type come from this constructor-injected field, while
     * the provider services below are filled by Dubbo.
     */
    private final AlipayProperties options;
    @DubboReference
    private ISysOrderProviderService sysOrderService;
    @DubboReference
    private ISysOrderLogProviderService sysOrderLogService;
    @DubboReference
    private ISysOrderRefundProviderService sysOrderRefundService;
    @DubboReference
    private ITuEnrollProviderService enrollProviderService;

    @Override
    public boolean refunds_alipay_admin(OrderRefundContext context) {
        logger.info("支付宝支付-退款-订单:{}-开始退款", context.getOrder().getId());
        // The order id is sent as Alipay's out_trade_no, so it has to be the merchant order number
        // the payment was created with.
        Long tradeNo = context.getOrder().getId();
        Long outRequestNo = context.getOrderRefund().getId();
        BigDecimal refundAmount = context.getOrderRefund().getRefundAmount();
        String refundReason = "商家同意退款";
        // A fresh client is built for every refund from the configured properties, using JSON
        // format and UTF-8.
        AlipayClient alipayClient = new DefaultAlipayClient(options.getGatewayHost(), options.appId, options.merchantPrivateKey, "json", "UTF-8", options.alipayPublicKey, options.signType);
        //封装退款请求信息
        AlipayTradeRefundRequest request = new AlipayTradeRefundRequest();
        AlipayTradeRefundApplyModel model = new AlipayTradeRefundApplyModel();
        model.setOutTradeNo(tradeNo.toString());
        // The amount comes from the refund record, not the order total, so Alipay refunds exactly
        // what was recorded for the request.
        model.setRefundAmount(refundAmount.toString());
        model.setRefundReason(refundReason);
        request.setBizModel(model);
        AlipayTradeRefundResponse response = null;
        //请求并获取支付宝响应
        try {
            response = alipayClient.execute(request);
            // A response that is not successful, or an AlipayApiException, yields false; the
            // caller turns false into a "退款失败" ServiceException.
            if (response.isSuccess()) {
                String outTradeNo = response.getOutTradeNo();
                String refundFee = response.getRefundFee();
                logger.info("支付宝支付-退款-成功-outTradeNo:{}-refundFee:{}", outTradeNo, refundFee);
            } else {
                logger.info("支付宝支付-退款-失败-subMsg:{}", response.getSubMsg());
                return false;
            }
        } catch (AlipayApiException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void refundPassByAdmin(OrderRefundParam param) {
        SysOrderRefund sysOrderRefund = sysOrderRefundService.getById(param.getOrderRefundId());
        if (sysOrderRefund == null) {
            throw new ServiceException("退款记录不存在！");
        }
        SysOrder sysOrder = sysOrderService.getById(sysOrderRefund.getOrderId());
        if (sysOrder == null) {
            throw new ServiceException("订单不存在！");
        }
        // Approval is only possible from APPLY_REFUND; an order in REFUND or FAIL_REFUND is
        // refused here.
        if (!OrderPayStateEnum.APPLY_REFUND.getValue().equals(sysOrder.getPayState())) {
            throw new ServiceException("目前只有“申请退款”状态的订单才能退款！");
        }
        TuEnrollDetail enrollDetail = enrollProviderService.getEnrollDetailById(sysOrder.getBusinessId());
        // A missing enrollment skips this check; only hasBegunTest equal to Constant.YES blocks
        // the refund.
        if (enrollDetail != null && Objects.equals(enrollDetail.getHasBegunTest(), Constant.YES)) {
            throw new ServiceException("用户已开始考试，不予退款！");
        }
        OrderRefundContext orderRefundContext = new OrderRefundContext();
        orderRefundContext.setOrder(sysOrder);
        orderRefundContext.setOrderRefund(sysOrderRefund);
        // refundState stays false for any pay type other than ALIPAY, so such orders end in "退款失败"
        // with nothing updated.
        boolean refundState = false;
        if (OrderThirdPayTypeEnum.ALIPAY.getValue().equals(sysOrder.getThirdPayType())) {
            refundState = this.refunds_alipay_admin(orderRefundContext);
        }
        if (!refundState) {
            throw new ServiceException("退款失败！");
        }
        //更改订单支付状态
        sysOrder.setPayState(OrderPayStateEnum.REFUND.getValue());
        sysOrderService.updateById(sysOrder);

        //修改退款记录信息
        sysOrderRefundService.saveSuccessOrderRefund(param);

        //记录订单日志信息
        sysOrderLogService.addOrderLog(new SysOrderLog(sysOrder.getId(),
                OrderLogTypeEnum.REFUND_SUCCESS.getValue(),
                OrderLogTypeEnum.REFUND_SUCCESS.getName(),
                param.getLoginUserId(),
                param.getLoginUsername(),
                new Date(),
                param.getRemark()));

        // The enrollment is keyed by the order's business id and reads the order's new REFUND
        // state.
        enrollProviderService.changePayStateAfterOrderChange(sysOrder.getBusinessId());
    }

    /**
     * Rejection makes no gateway call and refuses an order whose pay state is already REFUND.
     */
    public void refundFailByAdmin(OrderRefundParam param) {
        SysOrderRefund sysOrderRefund = sysOrderRefundService.getById(param.getOrderRefundId());
        if (sysOrderRefund == null) {
            throw new ServiceException("退款记录不存在！");
        }
        SysOrder sysOrder = sysOrderService.getById(sysOrderRefund.getOrderId());
        if (sysOrder == null) {
            throw new ServiceException("订单不存在！");
        }
        // Unlike approval, any state other than REFUND is accepted, so for example an order
        // already in FAIL_REFUND can be rejected again.
        if (OrderPayStateEnum.REFUND.getValue().equals(sysOrder.getPayState())) {
            throw new ServiceException("订单已退款，不能拒绝退款！");
        }
        //修改退款记录信息
        sysOrderRefundService.saveFailOrderRefund(param);
        sysOrder.setPayState(OrderPayStateEnum.FAIL_REFUND.getValue());
        sysOrderService.updateById(sysOrder);
        //记录订单日志信息
        sysOrderLogService.addOrderLog(new SysOrderLog(sysOrder.getId(),
                OrderLogTypeEnum.REFUND_FAIL.getValue(),
                OrderLogTypeEnum.REFUND_FAIL.getName(),
                param.getLoginUserId(),
                param.getLoginUsername(),
                new Date(),
                param.getRemark()));
    }

    @Override
    public void refundAudit(OrderRefundParam param) {
        // Both the refund id and the audit type are required before any lookup is made.
        if (param.getOrderRefundId() == null || param.getAuditType() == null) {
            throw new ServiceException("参数错误！");
        }
        // Only an audit type equal to SUCCESS_REFUND approves; every other value rejects. The
        // remark is overwritten in both branches, so any remark the caller supplied is replaced.
        if (param.getAuditType().equals(OrderRefundStateEnum.SUCCESS_REFUND.getValue())) {
            param.setRemark("商家同意退款");
            this.refundPassByAdmin(param);
        } else {
            param.setRemark("商家拒绝退款");
            this.refundFailByAdmin(param);
        }
    }
}
