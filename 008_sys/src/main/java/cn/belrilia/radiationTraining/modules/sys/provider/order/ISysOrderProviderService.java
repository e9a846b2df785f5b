/*
 * Declares the order operations other modules call: admin and user paged listings wrapped in
 * LayuiGridData, creating an order from an AddOrderParam, applying for a refund, deletion, and
 * lookups by order, goods or business identifier. Several user-facing methods pair the target
 * identifier with a user ID, so an implementation can limit the call to that user's own orders.
 * getById and updateById work directly on the raw SysOrder entity, while the other reads return
 * view models.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.order;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.param.order.AddOrderParam;
import cn.belrilia.radiationTraining.modules.sys.param.order.QueryOrderParam;
import cn.belrilia.radiationTraining.modules.sys.param.order.UserQueryOrderParam;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderDetailModel;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderModel;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderRefundAuditVo;
import cn.belrilia.radiationTraining.modules.sys.vo.order.UserOrderVo;

import java.util.List;

public interface ISysOrderProviderService {

    LayuiGridData<SysOrderModel> getOrderListData(QueryOrderParam queryParam);

    LayuiGridData<SysOrderDetailModel> getUserOrderListData(UserQueryOrderParam queryParam);

    /**
     * Takes a list of order IDs plus a user ID, unlike delOrderByUser below, which removes a
     * single order.
     */
    void delOrder(List<Long> orderIds, Long userId);

    /**
     * Returns a full SysOrder entity rather than a bare state value.
     */
    SysOrder getOrderState(Long orderId);

    SysOrderModel addOrderByUser(AddOrderParam addParam);

    //申请退款
    void applyRefund(Long orderId, Long userId, String refundApplyReason);

    void delOrderByUser(Long orderId, Long userId);

    UserOrderVo getUserOrder(Long orderId, Long userId);

    /**
     * 根据包含有该商品的最新的订单
     */
    UserOrderVo getNewestUserOrderByGoodsId(Long goodsId, Long userId);

    public SysOrderDetailModel getOrderDetails(Long orderId);

    SysOrder getByBuinessId(Long businessId);

    SysOrderRefundAuditVo getSysOrderRefundAuditVo(Long orderId);

    /**
     * Answers with a boolean keyed on the business identifier, the same key getByBuinessId uses to
     * fetch the order itself.
     */
    boolean checkPayedByBusinessId(Long businessId);

    SysOrder getById(Long orderId);

    public void updateById(SysOrder order);

}
