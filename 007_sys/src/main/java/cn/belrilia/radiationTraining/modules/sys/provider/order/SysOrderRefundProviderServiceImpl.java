/*
 * Exposes refund operations over Dubbo by passing each call straight to ISysOrderRefundService.
 * The operations are recording a failed or successful refund, creating a refund request for an
 * order, and listing refunds. Results and exceptions come back from the service unchanged.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.order;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderRefund;
import cn.belrilia.radiationTraining.modules.sys.param.order.OrderRefundParam;
import cn.belrilia.radiationTraining.modules.sys.service.order.ISysOrderRefundService;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderRefundVo;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 订单退款Dubbo服务实现类
 */
@DubboService
@AllArgsConstructor
public class SysOrderRefundProviderServiceImpl implements ISysOrderRefundProviderService {

    /**
     * Does all the work. Nothing is cached or checked here.
     */
    private final ISysOrderRefundService sysOrderRefundService;

    @Override
    public void saveFailOrderRefund(OrderRefundParam refundParam) {
        sysOrderRefundService.saveFailOrderRefund(refundParam);
    }

    @Override
    public void saveSuccessOrderRefund(OrderRefundParam refundParam) {
        sysOrderRefundService.saveSuccessOrderRefund(refundParam);
    }

    /**
     * Takes the order entity itself, not its id, so the caller must load the order first.
     */
    @Override
    public SysOrderRefund applyRefund(SysOrder sysOrder, String refundApplyReason, Long userId) {
        return sysOrderRefundService.applyRefund(sysOrder, refundApplyReason, userId);
    }

    /**
     * Lists refunds as entities. The two overloads below return VO rows instead.
     */
    @Override
    public List<SysOrderRefund> getOrderRefundList(Long orderId) {
        return sysOrderRefundService.getOrderRefundList(orderId);
    }

    @Override
    public List<SysOrderRefundVo> getOrderRefundVoList(Long id) {
        return sysOrderRefundService.getOrderRefundVoList(id);
    }

    /**
     * Same lookup as the one-argument overload, with a userId also passed to the service.
     */
    @Override
    public List<SysOrderRefundVo> getOrderRefundVoList(Long id, Long userId) {
        return sysOrderRefundService.getOrderRefundVoList(id, userId);
    }

    @Override
    public SysOrderRefund getById(Long refundId) {
        return sysOrderRefundService.getById(refundId);
    }
}
