/*
 * Wraps every method annotated with @Log and records an audit entry only after the method returns
 * normally. Exceptions from the target propagate before any logging code runs. For a logged-in
 * Shiro user it builds a SysLog on the request thread from the annotation, the principal and the
 * current HTTP request, then stores it asynchronously through a remote log service. Login-type
 * events are also copied into a supervision-platform log entry. That copy gets an area and company
 * id and is sent synchronously. Any failure in that copy is logged and swallowed, so the target's
 * result is always returned unchanged.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;
import cn.belrilia.radiationTraining.core.framework.interceptor.LogConstans;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogResourceEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.entity.SysLog;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ILogProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.ShiroPrincipal;

import com.alibaba.fastjson2.JSON;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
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
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.support.StandardMultipartHttpServletRequest;

/**
 * 系统日志：切面处理类
 */
@Aspect
@Component
@Order(1)
@Slf4j
public class SysLogAopAspect {

    /**
     * Remote service that stores the local SysLog; it is only invoked from the thread pool.
     */
    @DubboReference
    private ILogProviderService logProviderService;

    /**
     * Remote service that receives the supervision-platform copy of login logs, called
     * synchronously on the request thread.
     */
    @DubboReference
    private ISysLogService superviseSysLogService;

    /**
     * Pinned to service version 1.0.0; turns an area id into the area model attached to the copied
     * log.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaService;

    /**
     * Looks up the companies a user belongs to; only the first entry is used to override area and
     * company id.
     */
    @DubboReference
    ISysCompanyStaffProviderService companyStaffProviderService;

    /**
     * Runs the local log write so the request does not wait for it.
     */
    @Autowired
    ThreadPoolTaskExecutor threadPoolTaskExecutor;

    /**
     * 定义一个切入点：所有带 @Log 注解的方法
     */
    @Pointcut("@annotation(cn.belrilia.radiationTraining.core.framework.annotation.Log)")
    public void pointCut() {

    }

    @Before("pointCut()")
    public void beforeLog(JoinPoint point) {
    }

    /**
     * proceed() runs first, so the principal already exists here even for login endpoints. When
     * the target throws, nothing below runs.
     */
    @Around("pointCut()")
    public Object aroundLog(ProceedingJoinPoint point) throws Throwable {
        // 获取执行结果
        Object result = point.proceed();
        MethodSignature methodSignature = (MethodSignature) point.getSignature();
        Method method = methodSignature.getMethod();

        // Guard for a missing annotation; without it the method's result is returned with no
        // logging.
        Log logModel = method.getAnnotation(Log.class);
        if (null != logModel) {

            // Anonymous calls produce no log at all, and no login sync either.
            ShiroPrincipal principal = (ShiroPrincipal) SecurityUtils.getSubject().getPrincipal();
            if (principal == null) {
                return result;
            }

            // 请求的链接
            HttpServletRequest request = ServletUtils.getRequest();
            // Built on the request thread because the Shiro subject and servlet request are
            // thread-bound and unavailable inside the pool task.
            SysLog syslog = new SysLog();

            syslog.setUserId(principal.getUser().getId());
            syslog.setUsername(principal.getUser().getUsername());
            syslog.setFullname(principal.getUser().getName());

            syslog.setTitle(logModel.title());
            // Resource is fixed to WWW for every entry from this aspect.
            syslog.setResource(LogResourceEnum.WWW.getValue());
            syslog.setAreaId(principal.getUser().getAreaId());
            syslog.setType(logModel.type().value);
            syslog.setModuleType(logModel.logModule().moduleType);

            // Must follow setType, because setParams reads the type to decide whether to skip
            // parameters.
            setParams(request, syslog);
            syslog.setRequestMethod(request.getMethod());
            // 请求IP
            syslog.setRemoteIp(ServletUtils.getClientIP(request));
            // 请求URI
            syslog.setRequestUri(ServletUtils.getRequestUri(request));
            syslog.setUserAgent(ServletUtils.getUserAgent(request));

            // Creator and updater are both the current user.
            syslog.setCreateBy(principal.getUser().getId());
            syslog.setUpdateBy(principal.getUser().getId());


            // syslog is not modified after this hand-off; only its copy is changed below. An
            // exception in the task never reaches the caller.
            threadPoolTaskExecutor.execute(() -> {
                // 日志信息入库
                logProviderService.addLog(syslog);
            });
            // Only the sync is inside the try, so its failure cannot change what the caller
            // receives.
            try {
                //登录同步到浙里卫企
                if(logModel.type().equals(LogTypeEnum.type_cas_login)||logModel.type().equals(LogTypeEnum.type_login)){
                    //增加卫生城市域登录成功日志
                    Long areaId = ShiroUtil.getLoginAreaId();
                    // Session values are the defaults for user, area and company id.
                    Long loginUserId = ShiroUtil.getLoginUserId();
                    Long cid = ShiroUtil.getCurCid();
                    cn.belrilia.modules.health.entity.sys.SysLog superviseSysLog = new cn.belrilia.modules.health.entity.sys.SysLog();
                    // Copies same-named properties only; supervise fields without a match keep
                    // their defaults.
                    BeanUtils.copyProperties(syslog , superviseSysLog);
                    // Narrowed to byte as the target field requires.
                    superviseSysLog.setLogSource(LogConstans.ONLINETRAINING.getValue().byteValue());
                    // Source is passed as null, so companies are requested without a source
                    // filter.
                    List<CompanyListVo> companyList = this.companyStaffProviderService.getByUidAndSource(loginUserId,null);
                    // 有所属企业时以第一个企业的区域和ID为准
                    if(!CollectionUtil.isEmpty(companyList) &&null != companyList.get(0)&&null != companyList.get(0).getAreaId()){
                        // Example: if the first company has id 7 and area 42, the log uses cid 7
                        // and area 42. If that first entry has a null area, the session values
                        // stay, even when later companies have one.
                        areaId = companyList.get(0).getAreaId();
                        cid = companyList.get(0).getId();
                    }
                    AreaModel areaById = this.sysAreaService.getAreaById(areaId);
                    if(null !=areaById){
                        SysArea area = new SysArea();
                        BeanUtils.copyProperties(areaById,area);
                        superviseSysLog.setSysArea(area);
                    }else{
                        log.info("登录日志同步到浙里卫企areaById为空");
                        // The missing-area marker is appended to the copied title; the local log
                        // keeps its original title.
                        superviseSysLog.setTitle(superviseSysLog.getTitle().concat("【无法明确行政区划】"));
                    }
                    superviseSysLog.setCid(cid);
                    // Type is fixed to 1 for both plain and CAS login.
                    superviseSysLog.setType((byte)1);
                    superviseSysLog.setCreateDate(new Date());
                    superviseSysLog.setUpdateDate(new Date());
                    // Blocks the request thread until the remote call returns or fails.
                    this.superviseSysLogService.addLog(superviseSysLog);
                }
            } catch (Exception e) {
                // Only the exception message is logged, not the stack trace.
                log.error("登录日志同步到浙里卫企失败:{}",e.getMessage());
            }
        }
        return result;
    }

    @AfterReturning(pointcut = "pointCut()")
    public void afterReturning(JoinPoint point) {

    }

    /**
     * 提取出请求参数，支持表单参数与请求体
     *
     * @param request 请求
     * @param syslog  日志实体
     */
    private void setParams(HttpServletRequest request, SysLog syslog) {
        // 登录的不进行记录
        if (syslog.getType().equals(LogTypeEnum.type_login.value)) {
            // Compares against the numeric value stored by aroundLog. Only type_login is skipped,
            // so CAS login parameters are still recorded.
            return;
        }

        // 处理请求参数
        if (!(request instanceof StandardMultipartHttpServletRequest)) {
            // Multipart requests are skipped entirely and get no params.
            Map<String, String[]> parameterMap = request.getParameterMap();

            // Example: query or form a=1 gives {"a":["1"]}. With no parameters the raw body is
            // read instead.
            String requestBodyStr = CollectionUtil.isNotEmpty(parameterMap)
                    ? JSONUtil.toJsonStr(parameterMap) : ServletUtils.getBody(request);

            // Cut to at most 255 characters.
            syslog.setParams(StringUtils.substring(requestBodyStr, 0, 255));
        }
    }

    /**
     * 可以序列化到 JSON 格式的参数
     */
    private boolean isCommonParam(Object[] args) {
        // Returns false at the first file, request or response argument; an empty array yields
        // true.
        for (Object arg : args) {
            if (arg instanceof MultipartFile || arg instanceof HttpServletResponse
                    || arg instanceof HttpServletRequest) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打印请求参数
     */
    private void printParam(Object[] args, String requestURI) {
        if (!isCommonParam(args)) {
            return;
        }

        // Matches "/login" anywhere in the URI, for example "/api/login/sms".
        if (requestURI.contains("/login")) {
            return;
        }

        // Serialises the whole argument array as one JSON string.
        log.info("【请求参数】：{}", JSON.toJSONString(args));
    }
}
