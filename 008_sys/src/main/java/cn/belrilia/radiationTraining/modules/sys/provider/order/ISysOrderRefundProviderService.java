/*
 * Declares the refund record operations for orders: recording failed and successful refund
 * outcomes from an OrderRefundParam, creating a refund record when a user applies, and reading an
 * order's refunds as entities or as view objects.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.order;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderRefund;
import cn.belrilia.radiationTraining.modules.sys.param.order.OrderRefundParam;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderRefundVo;

import java.util.List;

public interface ISysOrderRefundProviderService {

    void saveFailOrderRefund(OrderRefundParam refundParam);

    void saveSuccessOrderRefund(OrderRefundParam refundParam);

    /**
     * 申请退款，生成退款单
     */
    SysOrderRefund applyRefund(SysOrder sysOrder, String refundApplyReason, Long userId);

    List<SysOrderRefund> getOrderRefundList(Long orderId);

    List<SysOrderRefundVo> getOrderRefundVoList(Long id);

    /**
     * Overload that adds a user ID to the single-ID form above.
     */
    List<SysOrderRefundVo> getOrderRefundVoList(Long id, Long userId);

    SysOrderRefund getById(Long refundId);

}
