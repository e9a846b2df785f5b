package cn.belrilia.radiationTraining.modules.sys.service.order;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.param.order.AddOrderParam;
import cn.belrilia.radiationTraining.modules.sys.param.order.QueryOrderParam;
import cn.belrilia.radiationTraining.modules.sys.param.order.UserQueryOrderParam;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderDetailModel;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderModel;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderRefundAuditVo;
import cn.belrilia.radiationTraining.modules.sys.vo.order.UserOrderVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * description 订单服务
 */
public interface ISysOrderService extends IService<SysOrder> {
    /**
     * 获取订单列表
     *
     * @param params
     * @return
     */
    LayuiGridData<SysOrderModel> getOrderListData(QueryOrderParam params);

    /**
     * 获取用户订单
     *
     * @param params
     * @return
     */
    LayuiGridData<SysOrderDetailModel> getUserOrderListData(UserQueryOrderParam params);


    /**
     * 通用删除订单方法
     *
     * @param ids
     */
    void delOrder(List<Long> ids, Long userId);

    /**
     * 获取订单状态
     *
     * @param id
     * @return
     */
    SysOrder getOrderState(Long id);

    /**
     * 将用户超过指定分钟数仍未支付的订单置为已取消
     */
    void dealExpireOrder(Long userId, int orderExpireTime);

    /***
     * 用户新增订单，如果这个订单还不存在，则新增订单
     * @param entity
     * @return
     */
    SysOrderModel addOrderByUser(AddOrderParam entity);


    /***
     * 申请退款
     * @param orderId
     * @param userId
     * @param reason
     */
    void applyRefund(Long orderId, Long userId, String reason);

    /**
     * 删除订单,用户删除订单
     *
     * @param id
     */
    void delOrderByUser(Long id, Long userId);

    /***
     * 获取用户订单
     * @param orderId, userId
     * @return
     */
    UserOrderVo getUserOrder(Long orderId, Long userId);


    /***
     * 获取最新用户订单
     * @param goodsId, userId
     * @return
     */
    UserOrderVo getNewestUserOrderByGoodsId(Long goodsId, Long userId);

    /***
     * 订单详情信息
     * @param orderId
     * @return
     */
    SysOrderDetailModel getOrderDetails(Long orderId);

    /**
     * 通过产品id获取订单信息
     *
     * @param businessId
     * @return
     */
    SysOrder getByBuinessId(Long businessId);


    /***
     * 通过产品id获取退款详情
     * @param businessId
     * @return
     */
    SysOrderRefundAuditVo getSysOrderRefundAuditVo(Long businessId);


    /**
     * 判断用户是否支付
     *
     * @param businessId
     * @return
     */
    boolean checkPayedByBusinessId(Long businessId);

}
