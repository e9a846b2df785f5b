/*
 * Records an operation log for methods annotated with Log. After such a method returns normally,
 * afterReturning combines the annotation, the Shiro principal and the current HTTP request into a
 * SysLog. It then hands the SysLog to the thread pool, which sends it through the Dubbo log
 * provider. The before and around advice change nothing, and a method that throws yields no entry.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogResourceEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.sys.entity.SysLog;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ILogProviderService;

import com.alibaba.fastjson2.JSON;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import java.lang.reflect.Method;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.support.StandardMultipartHttpServletRequest;

@Aspect
@Component
@Order(1)
@Slf4j
public class SysLogAopAspect {
    /**
     * Remote log service whose only call runs on the executor, not on the request thread.
     */
    @DubboReference
    private ILogProviderService logProviderService;

    @Autowired
    ThreadPoolTaskExecutor threadPoolTaskExecutor;


    //定义一个切面，这是广义的切面，不单单只是对某一个方法，可以是包或者类，我们这里只对单方法
    @Pointcut("@annotation(cn.belrilia.radiationTraining.core.framework.annotation.Log)")
    public void pointCut() {
    }


    //方法调用前触发
    @Before("pointCut()")
    public void beforeLog(JoinPoint point) {
    }


    /**
     * Only proceeds and returns the result, so exceptions from the target propagate unchanged.
     */
    @Around("pointCut()")
    public Object aroundLog(ProceedingJoinPoint point) throws Throwable {
        Object result = point.proceed();

        return result;
    }

    //方法调用后触发
    @AfterReturning("pointCut()")
    public void afterReturning(JoinPoint point) {
        // 获得注解
        MethodSignature signature = (MethodSignature) point.getSignature();
        Method method = signature.getMethod();
        Log log = method.getAnnotation(Log.class);
        // Guards the annotation reads below against a NullPointerException.
        if (log == null) {
            return;
        }
        ShiroPrincipal principal = (ShiroPrincipal) SecurityUtils.getSubject().getPrincipal();
        // Calls without a logged-in Shiro principal are skipped, since every user field comes from
        // it.
        if (principal == null) {
            return;
        }

        // 请求的地址
        HttpServletRequest request = ServletUtils.getRequest();
        // All fields are copied out of the request and principal before the hand-off at the end,
        // so the pooled task only needs the finished SysLog.
        SysLog syslog = new SysLog();
        syslog.setUserId(principal.getUser().getId());
        syslog.setUsername(principal.getUser().getUsername());
        syslog.setFullname(principal.getUser().getName());
        syslog.setTitle(log.title());
        syslog.setAreaId(principal.getUser().getAreaId());
        syslog.setResource(LogResourceEnum.ADMIN.getValue());
        syslog.setType(log.type().value);
        syslog.setModuleType(log.logModule().moduleType);
        // setParams reads the type set just above to recognize login calls, so it must stay after
        // setType.
        setParams(request, syslog);
        syslog.setRequestMethod(request.getMethod());
        syslog.setRemoteIp(ServletUtils.getClientIP(request));
        syslog.setRequestUri(ServletUtils.getRequestUri(request));
        syslog.setUserAgent(ServletUtils.getUserAgent(request));
        syslog.setCreateBy(principal.getUser().getId());
        syslog.setUpdateBy(principal.getUser().getId());
        // Running addLog asynchronously keeps the remote call off the response path of the
        // annotated method.
        threadPoolTaskExecutor.execute(()-> logProviderService.addLog(syslog));
    }

    private void setParams(HttpServletRequest request, SysLog syslog) {
        // Login calls and multipart uploads keep params unset.
        if (syslog.getType().equals(LogTypeEnum.type_login.value) || request instanceof StandardMultipartHttpServletRequest) {
            return;
        } else {
            // Query or form parameters are preferred and serialized to JSON, e.g. ?id=5 gives
            // {"id":["5"]}. The raw body is read only when there are none.
            String params = "";
            Map<String, String[]> parameterMap = request.getParameterMap();
            if (CollectionUtil.isNotEmpty(parameterMap)) {
                params = JSONUtil.toJsonStr(parameterMap);
            } else {
                params = ServletUtils.getBody(request);
            }

            // Keeps at most the first 255 characters: a 300-character string is cut to 255, and a
            // shorter one is stored whole.
            syslog.setParams(StringUtils.substring(params, 0, 255));
        }
    }


    /**
     * 检查参数类型
     *
     * @param args
     * @return true 不过滤，false 过滤
     */
    private boolean isCommonParam(Object[] args) {
        // Returns false at the first multipart file, servlet request or response argument; an
        // empty array gives true.
        for (Object arg : args) {
            if (arg instanceof MultipartFile || arg instanceof HttpServletResponse || arg instanceof HttpServletRequest) {
                return false;
            }
        }
        return true;
    }

    /**
     * Logs the arguments as JSON at info level, except when one is a file, request or response, or
     * when the URL string contains /login.
     */
    private void printParam(Object[] args, String str) {

        //检查参数类型
        if (!isCommonParam(args)) return;
        //检查url
        if (str.contains("/login")) return;
        //输出请求参数
        log.info("【请求参数】：{}", JSON.toJSONString(args));
    }
}
