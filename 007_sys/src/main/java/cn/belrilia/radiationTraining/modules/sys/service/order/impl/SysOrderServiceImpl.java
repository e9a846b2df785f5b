/*
 * Implements the order service over the SysOrder table as a Dubbo service, using MyBatis-Plus
 * wrappers for single-table work and custom mapper queries for paged lists and detail views.
 * Creating an order fetches the training product through a remote Dubbo reference, checks the unit
 * price and earlier payment by business id, saves an unpaid order and writes an order log row.
 * Refund requests and user deletes first check that the caller owns the order, then allow only
 * certain pay states from OrderPayStateEnum. The paged list methods depend on PageHelper.startPage
 * running right before the mapper query.
 */
package cn.belrilia.radiationTraining.modules.sys.service.order.impl;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.dao.order.SysOrderMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderLog;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderLogTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderPayStateEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderPayTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.order.AddOrderParam;
import cn.belrilia.radiationTraining.modules.sys.param.order.QueryOrderParam;
import cn.belrilia.radiationTraining.modules.sys.param.order.UserQueryOrderParam;
import cn.belrilia.radiationTraining.modules.sys.service.order.ISysOrderLogService;
import cn.belrilia.radiationTraining.modules.sys.service.order.ISysOrderRefundService;
import cn.belrilia.radiationTraining.modules.sys.service.order.ISysOrderService;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderDetailModel;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderModel;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderRefundAuditVo;
import cn.belrilia.radiationTraining.modules.sys.vo.order.UserOrderVo;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * The mapper and entity types come through ServiceImpl's baseMapper; the three final fields are
 * filled by the Lombok-generated constructor, while trainingProviderService is set separately
 * through Dubbo's field annotation.
 */
@Slf4j
@DubboService
@RequiredArgsConstructor
public class SysOrderServiceImpl extends ServiceImpl<SysOrderMapper, SysOrder> implements ISysOrderService {
    private final ISysOrderRefundService sysOrderRefundService;
    private final ISysOrderLogService sysOrderLogService;
    private final OssClientBean ossClientBean;

    @DubboReference
    private ITrainingProviderService trainingProviderService;

    @Override
    public LayuiGridData<SysOrderModel> getOrderListData(QueryOrderParam param) {
        // PageHelper pages only the next query run on this thread, so nothing may run between
        // startPage and getOrderList; that is also why the result can be cast to Page.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<SysOrderModel> data = (Page<SysOrderModel>) baseMapper.getOrderList(param);
        return new LayuiGridData<>(data, param);
    }

    @Override
    public void dealExpireOrder(Long userId, int orderExpireTime) {
        // The expiry rule is in the mapper query; both arguments are passed through unchanged.
        baseMapper.dealExpireOrder(userId, orderExpireTime);

    }

    @Override
    public LayuiGridData<SysOrderDetailModel> getUserOrderListData(UserQueryOrderParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<SysOrderDetailModel> list = baseMapper.getUserOrderList(param);
        // Each item's stored cover value is replaced in place with the URL from ossClientBean, so
        // the list object stays the PageHelper Page and the cast below keeps the total count.
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach(item -> item.setTrainCoverUrl(ossClientBean.getUrl(item.getTrainCoverUrl())));
        }
        return new LayuiGridData<>((Page<SysOrderDetailModel>) list, param);
    }

    @Override
    @Transactional
    public SysOrderModel addOrderByUser(AddOrderParam param) {
        // A null result means the goods id matches no training, and the order is refused.
        TrainingDetailVo trainingInfo = trainingProviderService.getTrainingInfo(param.getGoodsId());
        if (trainingInfo == null) {
            throw new ServiceException("产品不存在！");
        }
        String productName = trainingInfo.getTrainName();
        BigDecimal productPrice = trainingInfo.getPrice();
        // compareTo ignores scale, so a client price of 10.0 matches a stored 10.00, which
        // BigDecimal.equals would reject.
        if (param.getUnitPrice().compareTo(trainingInfo.getPrice()) != 0) {
            throw new ServiceException("参数单价与实际单价不符！");
        }
        // Refuses a new order when any valid order with the same businessId is already in one of
        // the states counted as paid.
        boolean payed = checkPayedByBusinessId(param.getBusinessId());
        if (payed) {
            throw new ServiceException("该商品已完成支付，请勿重复下单！");
        }
        // Quantity is optional: when null, goodsPrice stays the unit price; otherwise it is
        // multiplied, e.g. 25.50 × 3 gives 76.50, and zero or negative quantities are rejected.
        if (param.getQuantity() != null) {
            BigDecimal quantity = new BigDecimal(param.getQuantity());
            if (quantity.signum() <= 0) {
                throw new ServiceException("购买数量必须大于0！");
            }
            productPrice = productPrice.multiply(quantity);
        }
        //生成订单
        SysOrder sysOrder = new SysOrder();
        sysOrder.setUserId(param.getUserId());
        sysOrder.setUsername(param.getUsername());
        sysOrder.setNickname(param.getNickname());
        sysOrder.setThirdPayType(param.getThirdPayType());
        sysOrder.setPayType(OrderPayTypeEnum.ONLINE.getValue());
        sysOrder.setPayState(OrderPayStateEnum.UN_PAY.getValue());
        sysOrder.setOrderType(param.getOrderType());
        sysOrder.setGoodsId(param.getGoodsId());
        sysOrder.setSubject(productName);
        sysOrder.setGoodsPrice(productPrice);
        sysOrder.setUnitPrice(param.getUnitPrice());
        sysOrder.setQuantity(param.getQuantity());
        sysOrder.setBusinessId(param.getBusinessId());
        // The log row below reads sysOrder.getId(), so it must come after save, which sets the id
        // on the entity.
        this.save(sysOrder);
        //记录订单操作日志
        sysOrderLogService.addOrderLog(new SysOrderLog(sysOrder.getId(), OrderLogTypeEnum.PAY_SUCCESS.getValue(), OrderLogTypeEnum.PAY_SUCCESS.getName(), param.getUserId(), param.getUsername(), new Date(), ""));
        SysOrderModel sysOrderModel = new SysOrderModel();
        // Only properties with matching names and types are copied to the returned model.
        BeanUtils.copyProperties(sysOrder, sysOrderModel);
        return sysOrderModel;
    }

    @Override
    @Transactional
    public void applyRefund(Long orderId, Long currentUserId, String currentUserName) {
        SysOrder sysOrder = this.getById(orderId);
        if (sysOrder == null) {
            throw new ServiceException("订单不存在！");
        }
        // Ownership is checked before any state test, so another user's order fails here whatever
        // its state.
        if (!sysOrder.getUserId().equals(currentUserId)) {
            throw new ServiceException("您无权操作该订单！");
        }
        if (OrderPayStateEnum.APPLY_REFUND.getValue().equals(sysOrder.getPayState())) {
            throw new ServiceException("该订单已申请退款，正在审核中，请勿重复操作！");
        }
        // Only PAY or FAIL_REFUND orders may request a refund, so a refused refund can be applied
        // for again.
        if (OrderPayStateEnum.PAY.getValue().equals(sysOrder.getPayState()) || OrderPayStateEnum.FAIL_REFUND.getValue().equals(sysOrder.getPayState())) {
            // The state change, refund record and log entry share one transaction; if a later call
            // throws an unchecked exception, the state update is rolled back with it.
            sysOrder.setPayState(OrderPayStateEnum.APPLY_REFUND.getValue());
            this.updateById(sysOrder);
            sysOrderRefundService.applyRefund(sysOrder, "用户主动退款", currentUserId);
            //记录订单操作日志
            sysOrderLogService.addOrderLog(new SysOrderLog(sysOrder.getId(), OrderLogTypeEnum.REFUND_APPLY.getValue(), OrderLogTypeEnum.REFUND_APPLY.getName(), currentUserId, currentUserName, new Date(), "用户申请退款"));
        } else {
            throw new ServiceException("已支付的订单才能申请退款！");
        }
    }

    @Override
    @Transactional
    public void delOrderByUser(Long orderId, Long userId) {
        // Unlike the other lookups, a null id is rejected explicitly before the database is read.
        if (orderId == null) {
            throw new ServiceException("订单ID不能为空！");
        }
        SysOrder sysOrder = this.getById(orderId);
        if (sysOrder == null) {
            throw new ServiceException("订单不存在！");
        }
        if (!sysOrder.getUserId().equals(userId)) {
            throw new ServiceException("您无权操作该订单！");
        }
        // Only cancelled or refunded orders may be deleted; unpaid, paid and refund-pending orders
        // raise an error.
        if (OrderPayStateEnum.CANCEL_PAY.getValue().equals(sysOrder.getPayState()) || OrderPayStateEnum.REFUND.getValue().equals(sysOrder.getPayState())) {
            // Goes through removeById, unlike delOrder, which sets is_valid itself.
            this.removeById(orderId);
        } else {
            throw new ServiceException("只有取消或已退款的订单才能删除！");
        }
    }

    @Override
    public UserOrderVo getUserOrder(Long userId, Long orderId) {
        // Reads the full order row, then returns it only to its owner.
        SysOrder sysOrder = this.getById(orderId);
        if (sysOrder == null) {
            throw new ServiceException("未查询到该订单！");
        }
        if (!sysOrder.getUserId().equals(userId)) {
            throw new ServiceException("您无权操作该订单！");
        }
        UserOrderVo userOrderVo = new UserOrderVo();
        BeanUtils.copyProperties(sysOrder, userOrderVo);
        return userOrderVo;
    }

    @Override
    public SysOrderDetailModel getOrderDetails(Long id) {
        // The joined detail query runs with no ownership check, so callers decide who may see it.
        SysOrderDetailModel sysOrder = baseMapper.getOrderDetailsById(id);
        if (sysOrder == null) {
            throw new ServiceException("未查询到该订单！");
        }
        return sysOrder;
    }

    @Override
    public SysOrder getByBuinessId(Long businessId) {
        QueryWrapper<SysOrder> sysOrderQueryWrapper = new QueryWrapper<>();
        // Only valid rows are matched; selectOne expects at most one, so two valid orders with the
        // same businessId make the call fail.
        sysOrderQueryWrapper.lambda().eq(SysOrder::getBusinessId, businessId).eq(BaseBean::getIsValid, Constant.YES);
        return this.baseMapper.selectOne(sysOrderQueryWrapper);
    }

    @Override
    public UserOrderVo getNewestUserOrderByGoodsId(Long userId, Long goodsId) {
        // Takes the newest order for the goods id by create_date; "limit 1" is appended as raw
        // SQL.
        QueryWrapper<SysOrder> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("goods_id", goodsId);
        queryWrapper.orderByDesc("create_date");
        queryWrapper.last("limit 1");
        SysOrder sysOrder = this.getOne(queryWrapper);
        if (sysOrder == null) {
            return null;
        }
        // When userId is null the ownership check is skipped and the newest order is returned
        // whoever owns it.
        if (userId != null) {
            if (!sysOrder.getUserId().equals(userId)) {
                throw new ServiceException("您无权操作该订单！");
            }
        }
        UserOrderVo userOrderVo = new UserOrderVo();
        BeanUtils.copyProperties(sysOrder, userOrderVo);
        return userOrderVo;
    }

    @Override
    @Transactional
    public void delOrder(List<Long> idList, Long adminId) {
        UpdateWrapper<SysOrder> updateWrapper = new UpdateWrapper<>();
        // Marks the orders invalid instead of deleting them, recording the admin id and the
        // current time.
        updateWrapper.in("id", idList).set("is_valid", Constant.NO).set("update_by", adminId).set("update_date", LocalDateTime.now());
        this.update(updateWrapper);
    }

    @Override
    public SysOrder getOrderState(Long orderId) {
        QueryWrapper<SysOrder> queryWrapper = new QueryWrapper<>();
        // Only id, pay_state and create_date are selected, so every other field on the returned
        // entity is null.
        queryWrapper.eq("id", orderId).select("id", "pay_state", "create_date");
        SysOrder order = this.getOne(queryWrapper);
        if (order == null) {
            log.info("未查询到订单：{}！", orderId);
            return null;
        }
        return order;
    }

    @Override
    public SysOrderRefundAuditVo getSysOrderRefundAuditVo(Long id) {
        return baseMapper.getSysOrderRefundAuditVo(id);
    }

    /**
     * Filters valid orders for one business id, newest first; payType is compared with pay-state
     * values.
     */
    List<SysOrder> getListByBusinessAndPayType(Long businessId, Integer payType) {
        QueryWrapper<SysOrder> sysOrderQueryWrapper = new QueryWrapper<>();
        sysOrderQueryWrapper.lambda().eq(SysOrder::getBusinessId, businessId).eq(BaseBean::getIsValid, Constant.YES).orderByDesc(BaseBean::getCreateDate);
        // When asked for PAY, a fixed set of state codes counts as paid rather than PAY alone; any
        // other value is matched exactly.
        if (payType.equals(OrderPayStateEnum.PAY.getValue())) {
            //视为已支付的支付状态
            sysOrderQueryWrapper.lambda().in(SysOrder::getPayState, 2, 5, 6);
        } else {
            sysOrderQueryWrapper.lambda().eq(SysOrder::getPayState, payType);
        }
        return this.list(sysOrderQueryWrapper);
    }

    @Override
    public boolean checkPayedByBusinessId(Long businessId) {
        // True as soon as at least one valid order for the business id is in a paid state.
        List<SysOrder> list = getListByBusinessAndPayType(businessId, OrderPayStateEnum.PAY.getValue());
        return !CollectionUtils.isEmpty(list);
    }
}
