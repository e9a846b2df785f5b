package cn.belrilia.radiationTraining.modules.wx.service.order;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;

import javax.servlet.http.HttpServletRequest;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Alipay payment operations on SysOrder records: settling a paid order at most once, querying a
 * trade, checking notify signatures, collecting notify parameters and refunding.
 */
public interface IPayService {

	/**
	 * 订单支付回调统一处理方法
	 * @param order
	 */
	void pay_callback(SysOrder order);

	/**
	 * 通过收款人-支付宝 查询交易
	 * @param outTradeNo
	 * @param cashOutOrder
	 * @return
	 */
	boolean check_from_AlipayTradeQuery(Long outTradeNo,SysOrder cashOutOrder);

	/**
	 * 验签第一版
	 * @param params 参数
	 * @return 验签通过/失败
	 */
	public boolean rsaCheckV1(Map<String,String> params) ;

	/**
	 * 支付宝支付返回结果
	 * @param request 请求
	 * @return 结果
	 */
	public Map<String,String> getPayResult_alipay(HttpServletRequest request);

	/**
	 * 支付宝支付-退款
	 * @param cashOutOrder 订单信息
	 * @return 成功/失败
	 */
	boolean refunds_alipay(SysOrder cashOutOrder,BigDecimal refundAmount,String refundReason);

}
