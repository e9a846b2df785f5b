/*
 * Holds Alipay client settings bound from configuration: gateway, app id, keys or certificate
 * paths, callback URLs, field encryption and proxy options.
 */
package cn.belrilia.radiationTraining.core.framework.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Lombok generates the accessors; Spring binds keys under "alipay-config" by relaxed names, so
 * alipay-config.gateway-host fills gatewayHost, and an unset boolean ignoreSSL stays false.
 */
@Data
@ConfigurationProperties("alipay-config")
public class AlipayProperties {

	//// ================= 支付宝配置 =================//

	/**
	 * 协议
	 */
	public String protocol;
	/**
	 * 网关Host，不带协议
	 */
	public String gatewayHost;
	/**
	 * appid
	 */
	public String appId;
	/**
	 * 字段加密类型，如果为非自研实现则为RSA
	 */
	public String signType;
	/**
	 * common模式支付宝公钥
	 */
	public String alipayPublicKey;
	/**
	 * common模式私钥key
	 */
	public String merchantPrivateKey;
	/**
	 * cert模式用户的证书路径
	 */
	public String merchantCertPath;
	/**
	 * cert模式支付宝公钥路径
	 */
	public String alipayCertPath;
	/**
	 * cert模式支付宝根证书路径
	 */
	public String alipayRootCertPath;
	/**
	 * 通用异步通知地址
	 */
	public String notifyUrl;
	/**
	 * 通用通知地址
	 */
	public String returnUrl;
	/**
	 * 用户注销授权回调地址
	 */
	public String quitUrl;

	// ========= 字段加解密配置 ========

	/**
	 * 字段加解密密钥
	 */
	public String encryptKey;
	/**
	 * 如果使用非自带的即非【AlipayConstants.SIGN_TYPE_RSA2，AlipayConstants.SIGN_TYPE_RSA】类型加密则传入加密实现类全路径名
	 */
	public String signProvider;

	// ================ 高级配置 ===================//

	/**
	 * http代理，支付宝SDK基于apache client内部连接池实现
	 */
	public String httpProxy;

	// 支付宝网关是否需要忽略SSL
	public boolean ignoreSSL;

}
