/*
 * Records the refund lifecycle of paid orders as SysOrderRefund rows and is exposed as a Dubbo
 * service. applyRefund inserts a row in APPLY_REFUND state for the full paid amount.
 * saveSuccessOrderRefund and saveFailOrderRefund then move an existing row, by id, to
 * SUCCESS_REFUND or FAIL and stamp the matching time. addOrderRefundLog writes a new row that
 * starts in SUCCESS_REFUND state, and the list methods read refunds back per order.
 */
package cn.belrilia.radiationTraining.modules.sys.service.order.impl;

import cn.belrilia.radiationTraining.modules.sys.dao.order.SysOrderRefundMapper;
import cn.belrilia.radiationTraining.modules.sys.dto.order.OrderRefundContext;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderRefund;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderRefundStateEnum;
import cn.belrilia.radiationTraining.modules.sys.param.order.OrderRefundParam;
import cn.belrilia.radiationTraining.modules.sys.service.order.ISysOrderRefundService;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderRefundVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * <p>
 * 订单退款表 服务实现类
 * </p>
 */
@DubboService
public class SysOrderRefundServiceImpl extends ServiceImpl<SysOrderRefundMapper, SysOrderRefund> implements ISysOrderRefundService {

    public void saveFailOrderRefund(OrderRefundParam refundParam) {
        // Builds a partial entity holding only the id and the changed columns; by default
        // MyBatis-Plus updateById skips null fields, so the other stored columns keep their
        // values.
        SysOrderRefund sysOrderRefund = new SysOrderRefund();
        sysOrderRefund.setId(refundParam.getOrderRefundId());
        sysOrderRefund.setState(OrderRefundStateEnum.FAIL.getValue());
        // The failure time is the server clock at the moment of the call.
        sysOrderRefund.setRefundFailTime(new Date());
        sysOrderRefund.setUpdateBy(refundParam.getLoginUserId());
        this.updateById(sysOrderRefund);
    }

    public void saveSuccessOrderRefund(OrderRefundParam refundParam) {
        SysOrderRefund sysOrderRefund = new SysOrderRefund();
        sysOrderRefund.setId(refundParam.getOrderRefundId());
        sysOrderRefund.setState(OrderRefundStateEnum.SUCCESS_REFUND.getValue());
        // Same partial update as the failure path, but sets refundPassTime instead of
        // refundFailTime.
        sysOrderRefund.setRefundPassTime(new Date());
        sysOrderRefund.setUpdateBy(refundParam.getLoginUserId());
        this.updateById(sysOrderRefund);
    }

    public SysOrderRefund addOrderRefundLog(OrderRefundParam param, OrderRefundContext orderRefundContext) {
        // Both checks run before anything is built, so a null param, or a context without an
        // order, throws ServiceException and writes nothing.
        if (param == null){
            throw new ServiceException("退款参数为空！");
        }
        if (orderRefundContext == null || orderRefundContext.getOrder() == null){
            throw new ServiceException("订单不存在！");
        }
        SysOrderRefund orderRefund = new SysOrderRefund();
        orderRefund.setUserId(orderRefundContext.getOrder().getUserId());
        orderRefund.setOrderId(orderRefundContext.getOrder().getId());
        orderRefund.setOrderNo(orderRefundContext.getOrder().getOrderNo());
        orderRefund.setThirdPayType(orderRefundContext.getOrder().getThirdPayType());
        // Total and refund amounts both take the order's payMoney, e.g. an order paid 100 gives
        // totalAmount 100 and refundAmount 100.
        orderRefund.setTotalAmount(orderRefundContext.getOrder().getPayMoney());
        orderRefund.setRefundAmount(orderRefundContext.getOrder().getPayMoney());
        orderRefund.setCreateBy(param.getLoginUserId());
        orderRefund.setState(OrderRefundStateEnum.SUCCESS_REFUND.getValue());
        // No id is set, so saveOrUpdate inserts a new row, and the returned entity then carries
        // the generated id.
        this.saveOrUpdate(orderRefund);
        return orderRefund;
    }

    @Override
    public SysOrderRefund applyRefund(SysOrder sysOrder, String refundReason, Long userId){
        SysOrderRefund orderRefund = new SysOrderRefund();
        orderRefund.setOrderId(sysOrder.getId());
        orderRefund.setOrderNo(sysOrder.getOrderNo());
        orderRefund.setThirdPayType(sysOrder.getThirdPayType());
        orderRefund.setTotalAmount(sysOrder.getPayMoney());
        orderRefund.setRefundAmount(sysOrder.getPayMoney());
        orderRefund.setState(OrderRefundStateEnum.APPLY_REFUND.getValue());
        orderRefund.setUserId(userId);
        orderRefund.setCreateBy(userId);
        // Every call inserts a new row through the mapper and returns the entity with its
        // generated id.
        baseMapper.insert(orderRefund);
        return orderRefund;
    }

    public List<SysOrderRefund> getOrderRefundList(Long orderId) {
        QueryWrapper<SysOrderRefund> queryWrapper = new QueryWrapper<>();
        // Uses the raw column names order_id and is_valid instead of lambda getters, so renaming
        // those columns means editing these strings too.
        queryWrapper.eq("order_id", orderId).eq("is_valid", true);
        return this.list(queryWrapper);
    }

    public List<SysOrderRefundVo> getOrderRefundVoList(Long orderId) {
        // A null orderId returns null without querying; otherwise the mapper runs with a null
        // userId, the same as the two-argument form given null.
        if (orderId == null) {
            return null;
        }

        return baseMapper.getOrderRefundList(orderId, null);
    }

    public List<SysOrderRefundVo> getOrderRefundVoList(Long orderId, Long userId) {
        if (orderId == null) {
            return null;
        }

        // Passes userId through to the same mapper query as the one-argument form.
        return baseMapper.getOrderRefundList(orderId, userId);
    }
}
