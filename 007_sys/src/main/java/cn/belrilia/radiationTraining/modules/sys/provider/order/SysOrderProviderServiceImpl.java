/*
 * Exposes order operations over Dubbo for admin lists, user lists, creating orders, refund
 * requests, deletion and lookups. Each method is a one-line call to the same-named method of
 * ISysOrderService, and the result is returned unchanged. What happens on a null id, a missing
 * order or a user who does not own the order is therefore decided entirely by that service.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.order;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.param.order.AddOrderParam;
import cn.belrilia.radiationTraining.modules.sys.param.order.QueryOrderParam;
import cn.belrilia.radiationTraining.modules.sys.param.order.UserQueryOrderParam;
import cn.belrilia.radiationTraining.modules.sys.service.order.ISysOrderService;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderDetailModel;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderModel;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderRefundAuditVo;
import cn.belrilia.radiationTraining.modules.sys.vo.order.UserOrderVo;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 订单Dubbo服务实现类
 */
@DubboService
@AllArgsConstructor
public class SysOrderProviderServiceImpl implements ISysOrderProviderService {

    /**
     * Handles every call. This class keeps no state of its own.
     */
    private final ISysOrderService sysOrderService;

    /**
     * The admin list and the user list use separate parameter types and return different row
     * models.
     */
    @Override
    public LayuiGridData<SysOrderModel> getOrderListData(QueryOrderParam queryParam) {
        return sysOrderService.getOrderListData(queryParam);
    }

    @Override
    public LayuiGridData<SysOrderDetailModel> getUserOrderListData(UserQueryOrderParam queryParam) {
        return sysOrderService.getUserOrderListData(queryParam);
    }

    /**
     * Removes a batch of orders by id. The userId is passed along as given.
     */
    @Override
    public void delOrder(List<Long> orderIds, Long userId) {
        sysOrderService.delOrder(orderIds, userId);
    }

    @Override
    public SysOrder getOrderState(Long orderId) {
        return sysOrderService.getOrderState(orderId);
    }

    @Override
    public SysOrderModel addOrderByUser(AddOrderParam addParam) {
        return sysOrderService.addOrderByUser(addParam);
    }

    /**
     * Starts a refund from an order id and the user's reason. The refund records themselves are
     * handled by the separate refund provider.
     */
    @Override
    public void applyRefund(Long orderId, Long userId, String refundApplyReason) {
        sysOrderService.applyRefund(orderId, userId, refundApplyReason);
    }

    @Override
    public void delOrderByUser(Long orderId, Long userId) {
        sysOrderService.delOrderByUser(orderId, userId);
    }

    @Override
    public UserOrderVo getUserOrder(Long orderId, Long userId) {
        return sysOrderService.getUserOrder(orderId, userId);
    }

    /**
     * Passes a goods id and a user id and returns that user's order for the goods as a
     * UserOrderVo, or whatever the service returns when there is none.
     */
    @Override
    public UserOrderVo getNewestUserOrderByGoodsId(Long goodsId, Long userId) {
        return sysOrderService.getNewestUserOrderByGoodsId(goodsId, userId);
    }

    @Override
    public SysOrderDetailModel getOrderDetails(Long orderId) {
        return sysOrderService.getOrderDetails(orderId);
    }

    @Override
    public SysOrder getByBuinessId(Long businessId) {
        return sysOrderService.getByBuinessId(businessId);
    }

    @Override
    public SysOrderRefundAuditVo getSysOrderRefundAuditVo(Long orderId) {
        return sysOrderService.getSysOrderRefundAuditVo(orderId);
    }

    /**
     * Reports as a boolean whether the business record tied to an order has been paid.
     */
    @Override
    public boolean checkPayedByBusinessId(Long businessId) {
        return sysOrderService.checkPayedByBusinessId(businessId);
    }

    /**
     * getById and updateById hand the raw SysOrder entity to remote callers. updateById writes
     * back whatever fields the caller has set on it.
     */
    @Override
    public SysOrder getById(Long orderId) {
        return sysOrderService.getById(orderId);
    }

    @Override
    public void updateById(SysOrder order) {
        sysOrderService.updateById(order);
    }
}
