/*
 * Handles Alipay payments for orders. It flattens request parameters and checks their signature,
 * confirms an unpaid order by querying Alipay, and requests refunds. Paid-order callbacks are
 * applied under a Redisson lock. Orders are read and saved through a Dubbo order provider, and
 * follow-up business work is passed to PayNotifyExecuteFactory. The query and the refund both send
 * the order id as out_trade_no and build a new AlipayClient from AlipayProperties on each call.
 */
package cn.belrilia.radiationTraining.modules.wx.service.order.impl;

import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.AlipayProperties;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderPayStateEnum;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderProviderService;
import cn.belrilia.radiationTraining.modules.wx.service.order.IPayService;
import cn.belrilia.radiationTraining.modules.wx.service.order.payNotify.PayNotifyExecuteFactory;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayTradeQueryModel;
import com.alipay.api.domain.AlipayTradeRefundApplyModel;
import com.alipay.api.internal.util.AlipaySignature;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;

import javax.servlet.http.HttpServletRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class PayServiceImpl implements IPayService {
	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Holds the gateway, app id, merchant private key, Alipay public key and sign type used to
	 * build each client.
	 */
	private final AlipayProperties options;

	private final PayNotifyExecuteFactory payNotifyExecuteFactory;
	private final RedissonClient redissonClient;

	/**
	 * This field is not final, so the Lombok constructor leaves it out and Dubbo injects it as a
	 * remote reference.
	 */
	@DubboReference
	private ISysOrderProviderService sysOrderService;

	/**
	 * 订单支付回调统一处理方法
	 * @param order
	 */
	@Override
	public void pay_callback(SysOrder order) {
		logger.info("订单业务回调-out_trade_no：{}-回调开始",order.getId());
		// The lock is keyed by order number, so notifications for the same order run one at a time
		// while other orders proceed.
		String lockKey = String.format("LOCK:PAY_NOTIFY:%s",order.getOrderNo());
		RLock lock = redissonClient.getLock(lockKey);
		try{
			// Waits up to ten minutes; if the lock is not obtained, the order is left untouched
			// and only the completion line is logged. With no lease time given, Redisson keeps the
			// lock until it is unlocked.
			if(lock.tryLock(10L, TimeUnit.MINUTES)){
				SysOrder sysOrder= sysOrderService.getById(order.getId());
				// The stored state is read again inside the lock, so a repeated notification for
				// an order already in PAY state is skipped and the update and notify handlers run
				// only once.
				if(!OrderPayStateEnum.PAY.getValue().equals(sysOrder.getPayState())){
					// Saves the incoming order object as given, then dispatches it to the notify
					// handlers.
					sysOrderService.updateById(order);
					payNotifyExecuteFactory.invokePayNotify(order);
				}else{
					logger.info("支付回调-out_trade_no：{}-payState：{}-订单已支付无需再次回调",sysOrder.getOrderNo(),order.getPayState());
					return;
				}
			}
		}catch (Exception e){
			// Exceptions are logged and rethrown, so the caller answers the notification as failed.
			logger.error("订单业务回调：exception",e);
			throw new RuntimeException(e);
		} finally {
			// Unlocks only when this thread holds the lock, which covers the path where tryLock
			// failed.
			if(lock.isHeldByCurrentThread()){
				lock.unlock();
			}
		}
		logger.info("订单业务回调：{}-回调完成",order.getId());
	}

	/**
	 * 通过收款人-支付宝 查询交易
	 * @param outTradeNo
	 * @param cashOutOrder
	 * @return
	 */
	@Override
	public boolean check_from_AlipayTradeQuery(Long outTradeNo,SysOrder cashOutOrder){
		logger.info("out_trade_no：{}-支付宝查询订单校验",outTradeNo);
		// Only unpaid orders are checked; a null argument or any other pay state returns false
		// without calling Alipay.
		if(outTradeNo==null || cashOutOrder==null || !cashOutOrder.getPayState().equals(OrderPayStateEnum.UN_PAY.getValue())){
			return false;
		}
		AlipayClient alipayClient = new DefaultAlipayClient(this.options.gatewayHost, this.options.appId,
				this.options.merchantPrivateKey, "json", "UTF-8",
				this.options.alipayPublicKey, this.options.signType);
		AlipayTradeQueryRequest tradeQueryRequest = new AlipayTradeQueryRequest();
		AlipayTradeQueryModel model = new AlipayTradeQueryModel();
		model.setOutTradeNo(outTradeNo.toString());
		tradeQueryRequest.setBizModel(model);
		// The result needs TRADE_SUCCESS and a total that equals the goods price by compareTo, so
		// scale is ignored: a goods price of 9.9 matches a total_amount of "9.90".
		AlipayTradeQueryResponse res = null;
		// Makes up to four attempts and stops at the first successful response. After four
		// unsuccessful responses, res holds the last one; an exception leaves res as the previous
		// attempt set it.
		for (int i = 0; i < 4; i++) {
			try {
				res = alipayClient.execute(tradeQueryRequest);
				if(res.isSuccess()){
					break;
				}else{
					logger.info("out_trade_no：{}-支付宝查询订单校验失败-结果：{}",outTradeNo,res.getMsg());
				}
			}catch (AlipayApiException e){
				e.printStackTrace();
			}
		}
		// 所有查询均异常时 res 为空，视为校验失败
		boolean result = (res != null && "TRADE_SUCCESS".equals(res.getTradeStatus())
				&& cashOutOrder.getGoodsPrice().compareTo(new BigDecimal(res.getTotalAmount()))==0);
		logger.info("out_trade_no：{}-支付宝查询订单校验-结果：{}",outTradeNo,result);
		return result;
	}

	@Override
	public boolean rsaCheckV1(Map<String,String> params) {
		//调用SDK验证签名
		logger.info("out_trade_no：{}-支付宝验签",params.get("out_trade_no"));
		boolean alipayRSACheckedV2 = false;
		try {
			// The signature is checked with the Alipay public key and a fixed RSA2 type, not
			// options.signType; an SDK exception returns false.
			alipayRSACheckedV2 = AlipaySignature.rsaCheckV1(params, this.options.alipayPublicKey, "utf-8", "RSA2");
		} catch (AlipayApiException e) {
			e.printStackTrace();
			return false;
		}
		logger.info("out_trade_no：{}-支付宝验签结果：{}",params.get("out_trade_no"),alipayRSACheckedV2);
		return alipayRSACheckedV2;
	}

	@Override
	public Map<String, String> getPayResult_alipay(HttpServletRequest request) {
		Map<String,String> retMap = new HashMap<String, String>();
		// Each parameter name maps to an array of values, which is flattened into one string per
		// name.
		Set<Map.Entry<String,String[]>> entrySet = request.getParameterMap().entrySet();
		for(Map.Entry<String,String[]> entry : entrySet){
			String name = entry.getKey();
			String[] values = entry.getValue();
			int valLen = values.length;
			if(valLen==1){
				retMap.put(name, values[0]);
			}else if(valLen>1){
				StringBuilder sb = new StringBuilder();
				for(String val:values){
					sb.append(",").append(val);
				}
				retMap.put(name, sb.substring(1));
			}else{
				retMap.put(name, "");
			}
		}
		return retMap;
	}

	/**
	 * 支付宝支付-退款
	 * @param cashOutOrder 订单信息
	 * @return 成功/失败
	 */
	@Override
	public boolean refunds_alipay(SysOrder cashOutOrder,BigDecimal refundAmount,String refundReason) {
		logger.info("支付宝支付-退款-订单:{}-开始退款-退款原因:{}",cashOutOrder.getId(),refundReason);
		// The order id is sent as out_trade_no, the same key the trade query uses.
		Long tradeNo = cashOutOrder.getId();
		AlipayClient alipayClient = new DefaultAlipayClient(this.options.gatewayHost, this.options.appId,
				this.options.merchantPrivateKey, "json", "UTF-8",
				this.options.alipayPublicKey, this.options.signType);

		AlipayTradeRefundRequest refundRequest = new AlipayTradeRefundRequest();
		AlipayTradeRefundApplyModel model = new AlipayTradeRefundApplyModel();
		model.setOutTradeNo(tradeNo.toString());
		// The amount is sent as the BigDecimal's string, so 10.50 goes out as "10.50".
		model.setRefundAmount(refundAmount.toString());
		model.setRefundReason(refundReason);
		refundRequest.setBizModel(model);
		AlipayTradeRefundResponse response = null;

		try {
			response = alipayClient.execute(refundRequest);
			// A business failure returns false and logs Alipay's sub message; an SDK exception
			// also returns false.
			if(response.isSuccess()){
				String outTradeNo = response.getOutTradeNo();
				String refundFee = response.getRefundFee();
				logger.info("支付宝支付-退款-outTradeNo:{}-refundFee:{}",outTradeNo,refundFee);
				// Sets REFUND only on the object passed in; this method does not save it.
				cashOutOrder.setPayState(OrderPayStateEnum.REFUND.getValue());
			}else{
				logger.info("支付宝支付-退款-退款失败-subMsg:{}",response.getSubMsg());
				return false;
			}
		} catch (AlipayApiException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
