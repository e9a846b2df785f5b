/*
 * Tags each request's log output with a fresh random track id and builds the request-parameter
 * text stored on a SysLog record. preHandle puts the id into the SLF4J MDC and afterCompletion
 * clears it, so the id is visible to logging on the handling thread only between those two calls.
 * setParams fills the log's params from the query or form map, or else from the raw body, and caps
 * the result at MAX_PARAM_LENGTH characters.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.interceptor;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.extra.servlet.ServletUtil;
import cn.hutool.json.JSONUtil;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.entity.SysLog;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ILogProviderService;

import java.util.Map;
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
import org.springframework.web.multipart.support.StandardMultipartHttpServletRequest;
import org.springframework.web.servlet.HandlerInterceptor;

public class LogInterceptor implements HandlerInterceptor {
    private static final Logger log = LoggerFactory.getLogger(LogInterceptor.class);

    @DubboReference
    private ILogProviderService logProviderService;

    @Autowired
    ThreadPoolTaskExecutor threadPoolTaskExecutor;

    private static final int MAX_PARAM_LENGTH = 2000;


    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // A new UUID is generated for every request, so log lines of one request share an id and
        // differ from those of any other.
        MDC.put("trackId", UUID.randomUUID().toString());
        // The default implementation returns true, so the handler chain always proceeds.
        return HandlerInterceptor.super.preHandle(request, response, handler);
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, @Nullable
    Exception ex) {
        // Servlet threads are pooled, so without this clear a stale trackId would carry over to
        // the next request served on the same thread.
        MDC.clear();
    }

    private void setParams(HttpServletRequest request, SysLog syslog) {
        //请求参数
        if (syslog.getType().equals(LogTypeEnum.type_login.value) || request instanceof StandardMultipartHttpServletRequest) {
            return;
        }
        Map<String, String[]> parameterMap = request.getParameterMap();
        // A map such as a=1&a=2 becomes {"a":["1","2"]}; only when the map is empty is the request
        // body read instead.
        String param = CollectionUtil.isNotEmpty(parameterMap) ? JSONUtil.toJsonStr(parameterMap) :
                ServletUtil.getBody(request);

        // A 2500-character string keeps its first 2000 characters, while a null param is stored as
        // null.
        if (param != null && param.length() > MAX_PARAM_LENGTH) {
            syslog.setParams(param.substring(0, MAX_PARAM_LENGTH));
        } else {
            syslog.setParams(param);
        }
    }

}
