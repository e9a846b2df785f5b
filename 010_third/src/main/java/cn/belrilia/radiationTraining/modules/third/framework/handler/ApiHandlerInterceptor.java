package cn.belrilia.radiationTraining.modules.third.framework.handler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * @description: API拦截器
 */
public class ApiHandlerInterceptor implements HandlerInterceptor {

	/**
	 * Api接口权限鉴权
	 * @param request  当前HTTP请求
	 * @param response 当前HTTP响应
	 * @param handler  请求对应的执行程序
	 * @return false 被拦截 true 放行
	 */
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {

		return false;
	}
}
