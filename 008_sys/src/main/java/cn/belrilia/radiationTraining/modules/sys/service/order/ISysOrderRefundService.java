package cn.belrilia.radiationTraining.modules.sys.service.order;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderRefund;
import cn.belrilia.radiationTraining.modules.sys.param.order.OrderRefundParam;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderRefundVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * description 订单退款服务
 */
public interface ISysOrderRefundService extends IService<SysOrderRefund> {

    /**
     * 更新订单状态为审核失败
     * @param refundParam
     */
    void saveFailOrderRefund(OrderRefundParam refundParam);

    /**
     * 更新订单状态为通过审核
     * @param refundParam
     */
    void saveSuccessOrderRefund(OrderRefundParam refundParam);

    /**
     * 申请退款
     *
     * @param sysOrder
     * @param reason
     * @param userId
     * @return
     */
    SysOrderRefund applyRefund(SysOrder sysOrder, String reason, Long userId);

    /**
     * 获取退款订单列表
     *
     * @param orderId
     * @return
     */
    List<SysOrderRefund> getOrderRefundList(Long orderId);

    /**
     * 获取退款订单列表
     *
     * @param orderId
     * @return
     */
    List<SysOrderRefundVo> getOrderRefundVoList(Long orderId);

    /***
     * 获取退单信息，校验用户订单信息
     * @param orderId
     * @param userId
     * @return
     */
    List<SysOrderRefundVo> getOrderRefundVoList(Long orderId, Long userId);
}
