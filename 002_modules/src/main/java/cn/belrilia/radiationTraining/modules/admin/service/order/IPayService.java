/*
 * Admin-side online payment contract: refunding an order through Alipay and auditing a refund
 * request.
 */
package cn.belrilia.radiationTraining.modules.admin.service.order;

import cn.belrilia.radiationTraining.modules.sys.dto.order.OrderRefundContext;
import cn.belrilia.radiationTraining.modules.sys.param.order.OrderRefundParam;

/**
 * <p>在线支付</p>
 */
public interface IPayService {

    /**
     * <p>支付宝退款</p>
     *
     * @param context 退款上下文
     */
    boolean refunds_alipay_admin(OrderRefundContext context);

    /**
     * Approves or rejects the refund request named in the param.
     */
    void refundAudit(OrderRefundParam orderRefundParam);
}
