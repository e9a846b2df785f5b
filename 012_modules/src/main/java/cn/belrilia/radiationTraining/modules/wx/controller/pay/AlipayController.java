package cn.belrilia.radiationTraining.modules.wx.controller.pay;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.AlipayProperties;
import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderProviderService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayTradeQueryModel;
import com.alipay.api.domain.AlipayTradeWapPayModel;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeWapPayRequest;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeWapPayResponse;

import javax.validation.constraints.NotEmpty;

import java.util.HashMap;
import java.util.Map;

import lombok.Generated;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 支付宝支付
 **/
@RestController
@RequestMapping(value = "/alipay")
@Validated
public class AlipayController extends ControllerSupport {

    private static final String info_prefix = "[支付宝支付]";

    /**
     * 支付参数设置
     */
    private final AlipayProperties options;

    @DubboReference
    private ISysOrderProviderService sysOrderService;

    /**
     * 点击立即支付执行：创建手机网页支付订单
     *
     * @return 支付跳转表单及商户订单号
     */
    @Log(title = "创建手机网页支付订单", logModule = LogModuleTypeEnum.order, type = LogTypeEnum.type_opt_add)
    @RequestLimit(maxCount = 5, second = 60)
    @PostMapping("/addWapPayOrder")
    public ResponseData<Object> addWapPayOrder(@RequestBody IdParam param) {

        logger.info("{}-创建手机网页支付订单-UserId:{}-订单id：{}", info_prefix, ShiroUtil.getLoginUserId(), param.getId());

        //获取订单
        SysOrder sysOrder = sysOrderService.getById(param.getId());
        if (sysOrder == null) {
            return ResponseData.fail("未查询到有效订单");
        }

        //获得初始化的AlipayClient
        AlipayClient alipayClient = new DefaultAlipayClient(options.gatewayHost, options.appId, options.merchantPrivateKey, "json", "UTF-8", options.alipayPublicKey, options.signType);

        //设置请求参数
        AlipayTradeWapPayRequest alipayRequest = new AlipayTradeWapPayRequest();

        //封装请求支付信息
        AlipayTradeWapPayModel model = new AlipayTradeWapPayModel();
        model.setOutTradeNo(sysOrder.getId().toString());
        model.setTotalAmount(sysOrder.getGoodsPrice().toString());
        model.setSubject(sysOrder.getSubject());
        model.setProductCode("QUICK_WAP_WAY");
        model.setTimeoutExpress("30m");
        model.setQuitUrl(options.quitUrl.concat(param.getId().toString()));
        alipayRequest.setNotifyUrl(options.notifyUrl);
        alipayRequest.setReturnUrl(options.returnUrl);
        alipayRequest.setBizModel(model);

        //请求
        String pageRedirectionData = null;
        try {
            //调用SDK生成表单，使用的是pageExecute
            AlipayTradeWapPayResponse response = alipayClient.pageExecute(alipayRequest, "POST");
            if (!response.isSuccess()) {
                logger.debug("调用失败-subMsg:{}", response.getSubMsg());
                return ResponseData.fail(response.getSubMsg());
            }
            //跳转支付页面的表单，可直接交给客户端使用
            pageRedirectionData = response.getBody();
            logger.debug("调用成功-pageRedirectionData:{}", pageRedirectionData);
        } catch (AlipayApiException e) {
            logger.error("{}-创建手机网页支付订单异常-订单id：{}", info_prefix, param.getId(), e);
            return ResponseData.fail("ALIPAY_SERVICE_ERROR");
        }

        Map<String, String> result = new HashMap<>();
        result.put("pageRedirectionData", pageRedirectionData);
        result.put("outTradeNo", sysOrder.getId().toString());

        return new ResponseData(result);
    }

    @Generated
    public AlipayController(final AlipayProperties options) {
        this.options = options;
    }


    @GetMapping("/trade_query")
    public ResponseData<String> trade_check(@NotEmpty String tradeNo) {

        // 查询订单支付状态
        AlipayClient alipayClient = new DefaultAlipayClient(options.gatewayHost, options.appId, options.merchantPrivateKey, "json", "UTF-8", options.alipayPublicKey, options.signType);
        AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
        AlipayTradeQueryModel model = new AlipayTradeQueryModel();
        model.setOutTradeNo(tradeNo);
        request.setBizModel(model);

        AlipayTradeQueryResponse alipayResponse = null;
        try {
            alipayResponse = alipayClient.execute(request);
        } catch (AlipayApiException e) {
            logger.error("支付宝接口调用异常 tradeNo: {}, error: {}", tradeNo, e.getErrMsg(), e);
            return ResponseData.fail("ALIPAY_SERVICE_ERROR");
        } catch (Exception e) {
            logger.error("系统异常 tradeNo: {}", tradeNo, e);
            return ResponseData.fail("SYSTEM_ERROR");
        }
        // 查询成功，返回交易状态
        if (alipayResponse != null && alipayResponse.isSuccess()) {
            return ResponseData.success(alipayResponse.getTradeStatus());
        }
        // 未支付
        return ResponseData.success("WAIT_BUYER_PAY");
    }


}
