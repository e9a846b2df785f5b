package cn.belrilia.radiationTraining.modules.wx.controller.pay;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.AlipayProperties;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderPayStateEnum;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderProviderService;
import cn.belrilia.radiationTraining.modules.wx.service.order.IPayService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.util.Map;

import lombok.Generated;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 接收支付平台通知回调
 **/
@RestController
@RequestMapping(value = "/api/notify")
public class PayNotifyController extends ControllerSupport {

    /**
     * 支付参数设置
     */
    private final AlipayProperties options;

    private final IPayService payService;

    @DubboReference
    private ISysOrderProviderService sysOrderService;


    /**
     * 支付宝支付回调
     *
     * @Description 支付宝支付回调
     */
    @Log(title = "支付宝回调", logModule = LogModuleTypeEnum.anon, type = LogTypeEnum.anon)
    @RequestMapping(value = "/alipay", method = {RequestMethod.POST, RequestMethod.GET})
    public ResponseData<String> notify_alipay(HttpServletRequest request,
                                              HttpServletResponse response) throws UnsupportedEncodingException, GeneralSecurityException, IOException {

        Map<String, String> params = payService.getPayResult_alipay(request);     //获取支付宝发送过来的反馈信息

        if (params == null) {
            return ResponseData.fail("非法的支付宝回调！");
        }

        Long out_trade_no = null;
        try {
            out_trade_no = Long.parseLong(params.get("out_trade_no"));
        } catch (NumberFormatException e1) {
            logger.info("支付宝回调-out_trade_no：{}-非法的支付宝回调", params.get("out_trade_no"));
            return ResponseData.fail("非法的支付宝回调");
        }

        logger.info("支付宝回调-out_trade_no：{}-开始", out_trade_no);

        //获取订单
        SysOrder order = sysOrderService.getById(out_trade_no);

        boolean verify_result = payService.rsaCheckV1(params);

        //如果回调的验证失败 则去查订单接口是否已经付款成功
        if (!verify_result) {
            verify_result = payService.check_from_AlipayTradeQuery(out_trade_no, order);
            if (!verify_result) {
                return ResponseData.fail("非法的支付宝回调！");
            }
        }

        //解析总结果
        String app_id = params.get("app_id");
        String trade_no = params.get("trade_no");
        String total_amount = params.get("total_amount");
        String trade_status = params.get("trade_status");
        String gmt_create = params.get("gmt_create");
        if ("TRADE_SUCCESS".equalsIgnoreCase(trade_status)) {
            //如果交易成功//appid验证//判断该笔订单是否在商户网站中已经做过处理
            //付款完成后，支付宝系统发送该交易状态通知
            try {
                //校验商户信息
                if (!options.appId.equals(app_id)) {
                    logger.info("支付宝回调-out_trade_no：{}-非法的支付宝回调-appid:{}", out_trade_no, app_id);
                    return ResponseData.fail("非法的支付宝回调！");
                }

                if (order == null) {
                    logger.info("支付宝回调-out_trade_no：{}查无该订单信息", out_trade_no);
                    return ResponseData.fail("查无该订单信息！");
                }

                // 判断订单是否已经支付成功
                if (order.getPayState().equals(OrderPayStateEnum.PAY.getValue())
                        || order.getPayState().equals(OrderPayStateEnum.REFUND.getValue())) {
                    logger.info("支付宝回调-out_trade_no：{}订单已支付无需再次回调", out_trade_no);
                    return ResponseData.success("订单已支付无需再次回调！");
                }

                // 校验支付金额与订单金额是否一致
                BigDecimal payAmount = new BigDecimal(total_amount);
                if (order.getGoodsPrice() == null
                        || payAmount.compareTo(new BigDecimal(order.getGoodsPrice().toString())) != 0) {
                    logger.info("支付宝回调-out_trade_no：{}-支付金额与订单金额不一致-total_amount:{}", out_trade_no, total_amount);
                    return ResponseData.fail("非法的支付宝回调！");
                }

                // 处理订单 封装对象
                order.setPayMoney(payAmount);
                order.setPayState(OrderPayStateEnum.PAY.getValue());
                order.setPayDate(DateUtil.parseDateTime(gmt_create));
                order.setOrderNo(trade_no);

                logger.info("支付宝回调-out_trade_no：{}-支付金额：{}-支付时间：{}", out_trade_no, order.getPayMoney(), DateUtil.formatDateTime(order.getPayDate()));
                payService.pay_callback(order);
            } catch (Exception e) {
                e.printStackTrace();
                return ResponseData.fail("支付回调失败！");
            }
        } else if ("TRADE_CLOSED".equalsIgnoreCase(trade_status)) {
            logger.info("支付宝回调-out_trade_no：{}，交易关闭！", out_trade_no);
        } else if ("TRADE_FINISHED".equalsIgnoreCase(trade_status)) {
            logger.info("支付宝回调-out_trade_no：{}，交易已完成！", out_trade_no);
        } else {
            logger.info("支付宝回调-out_trade_no：{}-trade_status：{}-支付回调失败", out_trade_no, trade_status);
            return ResponseData.success("支付回调失败！");
        }

        logger.info("支付宝回调-out_trade_no：{}-回调成功", out_trade_no);
        return ResponseData.success("支付回调成功");
    }

    @Generated
    public PayNotifyController(final AlipayProperties options, final IPayService payService) {
        this.options = options;
        this.payService = payService;
    }
}
