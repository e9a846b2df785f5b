/*
 * Shared constants for login throttling, token and secret lifetimes, request header names, yes/no
 * flags, permission suffixes, captcha size, password placeholders and order expiry; all are static
 * fields read directly, with no methods.
 */
package cn.belrilia.radiationTraining.core.framework;

import java.util.concurrent.TimeUnit;

public class Constant {

	public static Integer CODE_EXPIRE_TIME = 60; //默认为60秒
	public static Integer PHONE_EXPIRE_TIME = 5; //用户提交手机号，连续尝试登录时间间隔为5秒
	public static Integer CODE_EXPIRE_TIME_2 = 5; //用户提交验证码，连续尝试登录时间间隔为5秒
	/**
	 * Long token lifetimes are in milliseconds: 20 days gives 1,728,000,000.
	 */
	public static Long TOKEN_EXPIRE_TIME = TimeUnit.DAYS.toMillis(20); //默认
	public static Long WX_TOKEN_EXPIRE_TIME = TimeUnit.HOURS.toMillis(12); //默认
	public static Long TOKEN_REFRESH_TIME = TimeUnit.DAYS.toMillis(30); //超过30天,需要重新登录认证
	public static Long WX_TOKEN_REFRESH_TIME = TimeUnit.HOURS.toMillis(15); //超过15小时,token需要重新刷新
	public static Integer TOKEN_SECRET_EXPIRE_TIME = 30; //默认,30分钟,如果可携带refreshToken,可续期，重制SECRET
	public static Integer WX_TOKEN_SECRET_EXPIRE_TIME = 15; //15分钟,如果可携带refreshToken,可续期，重制SECRET
	/**
	 * Unlike the Long values above, converting minutes to minutes yields a plain 30, a count of
	 * minutes rather than milliseconds.
	 */
	public static Long REDIS_PRINCIPAL_TIME = TimeUnit.MINUTES.toMinutes(30); //默认30分钟过期
	public static String TOKEN_HEADER_NAME = "token";
	public static String REFRESH_TOKEN_NAME = "refreshToken";

	public static Boolean TRUE = true;
	public static Boolean FALSE = false;
	public static int YES = 1;
	public static int NO = 0;


	public static final String permission_view_suffix = ":view";
	public static final String permission_edit_suffix = ":edit";

	public final static int DEFAULT_LEN = 4;
	public final static int DEFAULT_WIDTH = 130;
	public final static int DEFAULT_HEIGHT = 48;

	public final static int MAX_FILE_NAME_LENGTH = 128;
	/**
	 * Holds the placeholder text itself, not a password; a Spring property resolver must expand it
	 * to get the configured value.
	 */
	public final static String DEFAULT_PASSWORD = "${sys.default-password}";//初始化密码（设置项）
	public final static String DEFAULT_SUPERVISE_PASSWORD = "${sys.default-supervise-password}";//初始化(第三方)监管中心密码（设置项）

	public final static int ORDER_EXPIRE_TIME = 30;//订单失效时间
	/**
	 * Same 30-minute span as ORDER_EXPIRE_TIME, written as a duration string.
	 */
	public final static String ORDER_EXPIRE_TIME_EXPRESS = "30m";

}
