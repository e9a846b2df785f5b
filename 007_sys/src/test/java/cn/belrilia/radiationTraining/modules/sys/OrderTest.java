/*
 * Walks one order through the order providers: placing it with a price check, marking it paid,
 * applying for a refund and approving it, reading the logs, and deleting it. Before each test, the
 * training provider inside the order service is replaced by a Mockito mock that prices any
 * training at 20.00. This gives the price checks a fixed value to compare against. A second test
 * checks the refusals for a wrong unit price, a zero quantity and an unknown order.
 */
package cn.belrilia.radiationTraining.modules.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderLog;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderRefund;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderLogTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderPayStateEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderRefundStateEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.order.AddOrderParam;
import cn.belrilia.radiationTraining.modules.sys.param.order.OrderRefundParam;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderLogProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderRefundProviderService;
import cn.belrilia.radiationTraining.modules.sys.service.order.ISysOrderService;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderModel;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Placing an order and refunding it, through the order providers. The training service that prices
 * the goods is another program, so its reference is replaced by a stand-in answering one training.
 */
class OrderTest extends SysServiceTestSupport {

    @Autowired
    private ISysOrderProviderService orderProviderService;

    @Autowired
    private ISysOrderRefundProviderService refundProviderService;

    @Autowired
    private ISysOrderLogProviderService orderLogProviderService;

    @Autowired
    private ISysOrderService sysOrderService;

    /**
     * getUltimateTargetObject unwraps any Spring proxy, so the field is set on the object that
     * actually handles the calls and not on a proxy.
     */
    @BeforeEach
    void trainingPricedAt20() {
        TrainingDetailVo training = new TrainingDetailVo();
        training.setTrainName("放射工作人员岗前培训");
        training.setPrice(new BigDecimal("20.00"));
        ITrainingProviderService trainingProviderService = mock(ITrainingProviderService.class);
        // anyLong makes every goods id resolve to this one training at 20.00.
        when(trainingProviderService.getTrainingInfo(anyLong())).thenReturn(training);
        Object target = AopTestUtils.getUltimateTargetObject(sysOrderService);
        ReflectionTestUtils.setField(target, "trainingProviderService", trainingProviderService);
    }

    @Test
    void placePayAndRefundAnOrder() {
        // The clock gives a user id not used by earlier runs, so the ownership and duplicate
        // checks see only this order.
        long userId = System.nanoTime();
        AddOrderParam param = new AddOrderParam();
        param.setUserId(userId);
        param.setUsername("buyer");
        param.setNickname("买家");
        param.setOrderType(OrderTypeEnum.TRAINING_PRE_PERSONAL.getValue());
        param.setGoodsId(1L);
        // A fresh business id is used for each run, because after payment a second order with the
        // same param is refused.
        param.setBusinessId(System.nanoTime());
        param.setUnitPrice(new BigDecimal("20"));
        param.setQuantity(3);
        SysOrderModel placed = orderProviderService.addOrderByUser(param);

        SysOrder order = orderProviderService.getById(placed.getId());
        // The goods price is unit price times quantity, 20 × 3 = 60. compareTo is used so that the
        // scale (60 against 60.00) does not matter.
        assertEquals(0, new BigDecimal("60").compareTo(order.getGoodsPrice()));
        assertEquals(OrderPayStateEnum.UN_PAY.getValue(), order.getPayState());
        // An unpaid order must not be refundable.
        assertFailsWith("已支付的订单才能申请退款", () -> orderProviderService.applyRefund(order.getId(), userId, "买家"));

        // The payment callback of the web back end marks the order paid.
        order.setPayState(OrderPayStateEnum.PAY.getValue());
        // The pay money of 60 written back here is the amount the refund row is later expected to
        // carry.
        order.setPayMoney(new BigDecimal("60"));
        orderProviderService.updateById(order);
        // Once paid, the same business cannot be ordered again.
        assertFailsWith("请勿重复下单", () -> orderProviderService.addOrderByUser(param));

        // A user id other than the buyer's is refused.
        assertFailsWith("无权操作", () -> orderProviderService.applyRefund(order.getId(), userId + 1, "别人"));
        orderProviderService.applyRefund(order.getId(), userId, "买家");
        // Applying moves the order to the refund-applied pay state, after which a second
        // application is refused.
        assertEquals(OrderPayStateEnum.APPLY_REFUND.getValue(), orderProviderService.getById(order.getId()).getPayState());
        assertFailsWith("已申请退款", () -> orderProviderService.applyRefund(order.getId(), userId, "买家"));

        // Exactly one refund row is expected, carrying the full 60 and in the applied state.
        List<SysOrderRefund> refunds = refundProviderService.getOrderRefundList(order.getId());
        assertEquals(1, refunds.size());
        assertEquals(0, new BigDecimal("60").compareTo(refunds.get(0).getRefundAmount()));
        assertEquals(OrderRefundStateEnum.APPLY_REFUND.getValue(), refunds.get(0).getState());

        OrderRefundParam approve = new OrderRefundParam();
        approve.setOrderRefundId(refunds.get(0).getId());
        // The approval is made with login user id 1.
        approve.setLoginUserId(1L);
        refundProviderService.saveSuccessOrderRefund(approve);
        SysOrderRefund refunded = refundProviderService.getById(refunds.get(0).getId());
        // Approval moves the refund to the succeeded state and sets its pass time.
        assertEquals(OrderRefundStateEnum.SUCCESS_REFUND.getValue(), refunded.getState());
        assertNotNull(refunded.getRefundPassTime());
        // The buyer's own refund list shows the same single row.
        assertEquals(1, refundProviderService.getOrderRefundVoList(order.getId(), userId).size());

        // Two log entries are expected for this order, and one of them must be the refund
        // application.
        List<SysOrderLog> logs = orderLogProviderService.getOrderLogList(order.getId(), null);
        assertEquals(2, logs.size());
        assertTrue(logs.stream().anyMatch(log -> OrderLogTypeEnum.REFUND_APPLY.getValue().equals(log.getOperateType())));

        // An admin's delete takes the order out of the details and the lists.
        orderProviderService.delOrder(List.of(order.getId()), 1L);
        // After the delete, the detail lookup reports the order as not found.
        assertFailsWith("未查询到该订单", () -> orderProviderService.getOrderDetails(order.getId()));
    }

    @Test
    void orderRulesAreChecked() {
        AddOrderParam param = new AddOrderParam();
        param.setUserId(1L);
        param.setGoodsId(1L);
        param.setBusinessId(System.nanoTime());
        param.setUnitPrice(new BigDecimal("19.99"));
        assertFailsWith("参数单价与实际单价不符", () -> orderProviderService.addOrderByUser(param));
        param.setUnitPrice(new BigDecimal("20.00"));
        param.setQuantity(0);
        assertFailsWith("购买数量必须大于0", () -> orderProviderService.addOrderByUser(param));
        assertFailsWith("订单不存在", () -> orderProviderService.applyRefund(-1L, 1L, "x"));
    }
}
