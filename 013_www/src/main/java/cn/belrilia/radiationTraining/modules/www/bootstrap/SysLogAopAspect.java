/*
 * Records an audit entry for each successful call, made by a logged-in user, to a method annotated
 * with Log. The around advice runs the method first, then builds a SysLog from the annotation, the
 * Shiro principal and the current HTTP request on the calling thread, and hands only the finished
 * entry to the shared thread pool, which calls the remote log service. The before and
 * after-returning advice are empty hooks on the same pointcut.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.extra.servlet.ServletUtil;
import cn.hutool.json.JSONUtil;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.interceptor.LogConstans;
import cn.belrilia.radiationTraining.core.framework.annotation.LogResourceEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.SysLog;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ILogProviderService;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.ShiroPrincipal;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.SecurityUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.support.StandardMultipartHttpServletRequest;

/**
 * 系统日志
 */
@Aspect
@Component
@Order(1)
public class SysLogAopAspect {
    private static final Logger log = LoggerFactory.getLogger(SysLogAopAspect.class);

    /**
     * Remote log service reached through Dubbo; it is called only from pool threads.
     */
    @DubboReference
    private ILogProviderService logProviderService;

    @Autowired
    ThreadPoolTaskExecutor threadPoolTaskExecutor;
    public static final String POINTCUT_SIGN = " @annotation(cn.belrilia.radiationTraining.core.framework.annotation.Log)";



    @Pointcut(POINTCUT_SIGN)
    public void pointCut() {
    }

    @Before("pointCut()")
    public void beforeLog(JoinPoint point) {
    }

    @Around("pointCut()")
    public Object aroundLog(ProceedingJoinPoint point) throws Throwable {
        // Proceeding first means an exception from the target propagates out before any logging
        // code runs, so failed calls are never recorded.
        Object result = point.proceed();
        MethodSignature signature = (MethodSignature) point.getSignature();

        Method method = signature.getMethod();
        Log log = method.getAnnotation(Log.class);
        if (log != null) {
            // 获取当前登录用户
            ShiroPrincipal principal = (ShiroPrincipal) SecurityUtils.getSubject().getPrincipal();

            // Anonymous calls return their result without an entry.
            if (principal == null) {
                return result;
            }

            HttpServletRequest request = ServletUtils.getRequest();

            SysLog syslog = new SysLog();

            // The user id, creator and updater are all set to the logged-in user's id.
            syslog.setUserId(principal.getUser().getId());
            syslog.setUsername(principal.getUser().getUsername());
            syslog.setFullname(principal.getUser().getName());


            syslog.setTitle(log.title());
            // Every entry from this aspect is tagged with the WWW resource value.
            syslog.setResource(LogResourceEnum.WWW.getValue());
            syslog.setAreaId(principal.getUser().getAreaId());

            syslog.setType(log.type().value);
            // When the annotation's module equals the anon constant, the module type comes from
            // logModule; otherwise module wins and logModule is ignored.
            syslog.setModuleType(log.module().equals(LogConstans.anon) ? log.logModule().moduleType : log.module().moduleType);
            setParams(request, syslog);

            syslog.setRequestMethod(request.getMethod());
            syslog.setRemoteIp(ServletUtil.getClientIP(request));
            syslog.setRequestUri(request.getRequestURI());
            syslog.setUserAgent(request.getHeader("user-agent"));
            syslog.setCreateBy(principal.getUser().getId());
            syslog.setUpdateBy(principal.getUser().getId());

            // Every field, including the request data, is read before this point so the pool
            // thread never touches the request object; if the pool rejects the task, the handler
            // set in ContentConfiguration drops the entry.
            threadPoolTaskExecutor.execute(()-> {
                logProviderService.addLog(syslog);
            });

        }
        return result;
    }

    @AfterReturning("pointCut()")
    public void afterReturning(JoinPoint point) {
    }

    /**
     * 组装日志参数
     */
    private void setParams(HttpServletRequest request, SysLog syslog) {
        // Login entries and multipart uploads leave params unset, so the login form's fields and
        // upload bodies are not stored.
        if (syslog.getType().equals(LogTypeEnum.type_login.value) || request instanceof StandardMultipartHttpServletRequest) {
            return;
        }
        Map<String, String[]> parameterMap = request.getParameterMap();
        // Uses query or form parameters when there are any. Otherwise it falls back to the raw
        // request body, for example a JSON POST.
        // If the controller already consumed the body through its input stream, no params are stored.
        String params;
        try {
            params = CollectionUtil.isNotEmpty(parameterMap) ? JSONUtil.toJsonStr(parameterMap) : ServletUtil.getBody(request);
        } catch (IllegalStateException e) {
            params = null;
        }
        syslog.setParams(params);
    }

    /**
     * 判断是否是共有参数，不能拦截。。否则要报错
     */
    private boolean isCommonParam(Object[] args) {
        // Returns false as soon as any argument is a file, request or response; an empty array
        // returns true.
        for (Object obj : args) {
            if (obj instanceof MultipartFile) {
                return false;
            }
            if (obj instanceof HttpServletResponse) {
                return false;
            }
            if (obj instanceof HttpServletRequest) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打印请求参数
     */
    private void printParam(Object[] args, String url) {
        // Prints only when every argument is plain data and the URL does not contain "/login",
        // serialising the whole argument array with fastjson.
        if (!isCommonParam(args)) {
            return;
        }
        if (url.contains("/login")) {
            return;
        }
        log.info("【请求参数】：{}", JSON.toJSONString(args));
    }
}
