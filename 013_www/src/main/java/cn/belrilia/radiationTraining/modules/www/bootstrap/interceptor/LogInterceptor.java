/*
 * Tags each request's log lines with a fresh trace id: preHandle puts a random UUID into the SLF4J
 * MDC under "trackId", and afterCompletion clears the MDC again.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.interceptor;

import cn.belrilia.radiationTraining.modules.sys.provider.sys.ILogProviderService;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.lang.Nullable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.web.servlet.HandlerInterceptor;

public class LogInterceptor implements HandlerInterceptor {
    private static final Logger log = LoggerFactory.getLogger(LogInterceptor.class);

    @DubboReference
    private ILogProviderService logProviderService;

    @Autowired
    ThreadPoolTaskExecutor threadPoolTaskExecutor;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        MDC.put("trackId", UUID.randomUUID().toString());
        // Returning the default true lets the request continue to the handler.
        return HandlerInterceptor.super.preHandle(request, response, handler);
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, @Nullable Exception ex) {
        // afterCompletion runs even when the handler threw, as long as preHandle returned true;
        // clear removes every MDC key, not just trackId, so the pooled thread starts its next
        // request with an empty MDC.
        MDC.clear();
    }
}
