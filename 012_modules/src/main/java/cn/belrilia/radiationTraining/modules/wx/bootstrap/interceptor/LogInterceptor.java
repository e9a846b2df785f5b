/*
 * Records an operation log entry after each handler finishes, but only for controller methods
 * carrying the Log annotation and only when a Shiro principal is present. The user, the annotation
 * settings and the request details are copied into a SysLog, and the save is handed to a thread
 * pool that calls the Dubbo log service, so the response does not wait for the write. Any
 * exception while building the entry is logged and swallowed, so logging never changes the request
 * outcome.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.interceptor;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.extra.servlet.ServletUtil;
import cn.hutool.json.JSONUtil;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.interceptor.LogConstans;
import cn.belrilia.radiationTraining.core.framework.annotation.LogResourceEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.SysLog;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ILogProviderService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.ShiroPrincipal;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.multipart.support.StandardMultipartHttpServletRequest;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

/**
 * 操作日志拦截器
 *
 */
@Slf4j
public class LogInterceptor implements HandlerInterceptor {

    @DubboReference
    private ILogProviderService logProviderService;

    @Autowired
    ThreadPoolTaskExecutor threadPoolTaskExecutor;

    /**
     * Spring calls this once the response is complete, which includes the case where the handler
     * threw; ex itself is not recorded in the entry.
     */
    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        try {
            if(handler instanceof ResourceHttpRequestHandler){//静态资源直接放过。
                return;
            }

            if (!(handler instanceof HandlerMethod)) {
                return;
            }
            HandlerMethod methodHandler = (HandlerMethod)handler;
            Log log = methodHandler.getMethod().getAnnotation(Log.class);
            if (null == log) {
                return;
            }

            // Anonymous requests have no principal and produce no entry.
            ShiroPrincipal principal = (ShiroPrincipal) SecurityUtils.getSubject().getPrincipal();
            if(principal == null){
                return;
            }

            SysLog sysLog = new SysLog();
            sysLog.setUserId(principal.getUser().getId());
            // A blank username falls back to the user's email.
            sysLog.setUsername(StringUtils.isBlank(principal.getUser().getUsername()) ? principal.getUser().getEmail() : principal.getUser().getUsername());
            sysLog.setFullname(principal.getUser().getName());
            sysLog.setTitle(log.title());
            sysLog.setResource(LogResourceEnum.WX.getValue());
            sysLog.setType(log.type().value);
            // When module() is left at LogConstans.anon, the module type is taken from logModule()
            // instead.
            sysLog.setModuleType(log.module().equals(LogConstans.anon) ? log.logModule().moduleType : log.module().moduleType);
            // Must come after setType, because setParams reads the type to skip login entries.
            setParams(request, sysLog);

            sysLog.setRequestMethod(request.getMethod());
            sysLog.setRemoteIp(ServletUtil.getClientIP(request));
            sysLog.setRequestUri(request.getRequestURI());
            sysLog.setUserAgent(request.getHeader("user-agent"));
            sysLog.setCreateBy(principal.getUser().getId());
            sysLog.setUpdateBy(principal.getUser().getId());
            //异步保存日志
            threadPoolTaskExecutor.execute(() -> {
                logProviderService.addLog(sysLog);
            });
        } catch (Exception e) {
            // Here log is the Lombok logger, because the Log annotation variable is scoped to the
            // try block.
            log.error("Exception：",e);
        }
    }

    private void setParams(HttpServletRequest request, SysLog sysLog) {
        if(sysLog.getType().equals(LogTypeEnum.type_login.value)){
            //登录时不记录参数
            return;
        }
        if(request instanceof StandardMultipartHttpServletRequest){
            //文件上传时不记录参数
            return;
        }
        //没有表单参数时从请求体读取
        Map<String, String[]> parameterMap = request.getParameterMap();
        // A query such as ?a=1&a=2 is stored as {"a":["1","2"]}; with no parameters, the raw body,
        // such as a JSON payload, is stored instead.
        sysLog.setParams(CollectionUtil.isNotEmpty(parameterMap) ? JSONUtil.toJsonStr(parameterMap) : ServletUtil.getBody(request));
    }

}
