/*
 * Spring MVC interceptor that, after a controller method annotated with BigLog returns normally,
 * reports the action to the big data log service and, for login, work-start and work-end actions,
 * also through LogUtils. The business id comes from a request parameter named by the annotation,
 * or else from the last path segment of the URI. Nothing is reported when no login area id is
 * available.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.interceptor;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.ShiroUtil;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;
import com.sx.log.util.LogUtils;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class BigDataLogInterceptor implements HandlerInterceptor {
    private static final Logger log = LoggerFactory.getLogger(BigDataLogInterceptor.class);

    private final SysProperties sysProperties;
    private final IBigDataLogProviderService bigDataLogProviderService;

    public BigDataLogInterceptor(SysProperties sysProperties, IBigDataLogProviderService bigDataLogProviderService) {
        this.sysProperties = sysProperties;
        this.bigDataLogProviderService = bigDataLogProviderService;
    }

    /**
     * Spring calls postHandle only after the handler finished without throwing, so failed requests
     * are not reported.
     */
    @Override
    public void postHandle(@NonNull HttpServletRequest request, @NonNull HttpServletResponse response, @NonNull Object handler, ModelAndView modelAndView) {

        // Static resources and other handlers that are not controller methods are skipped.
        if(!(handler instanceof HandlerMethod)){
            return;
        }
        HandlerMethod handlerMethod = (HandlerMethod) handler;
        Method method = handlerMethod.getMethod();
        BigLog annotation = method.getAnnotation(BigLog.class);
        if(annotation == null){
            return;
        }
        String businessIdParamName = annotation.businessIdParamName();
        String businessId = request.getParameter(businessIdParamName);

        // With the parameter missing or blank, the last URI segment is used, e.g.
        // "/course/detail/42" gives "42"; split drops trailing empty strings, so
        // "/course/detail/42/" also gives "42".
        if(CharSequenceUtil.isBlank(businessId)) {

            String requestURI = request.getRequestURI();
            String[] split = requestURI.split("/");

            businessId = split[split.length - 1];
        }
        Long regionId = ShiroUtil.getLoginAreaId();
        if(regionId != null){
            Long userId = ShiroUtil.getLoginUserId();
            // Keeps at most the first nine characters of the area id, e.g. 110101001002 becomes
            // "110101001" while 1101 stays "1101".
            String areaCode = Convert.toStr(regionId).substring(0, Math.min(Convert.toStr(regionId).length(), 9));
            //操作类型
            ActionTypeEnum actionType = annotation.actionType();
            // Login actions carry an empty action id; other types join the module value and the
            // business id with no separator.
            String actionId = actionType == ActionTypeEnum.LOGIN_TYPE ? "" : annotation.businessModule().getValue() + businessId;
            UserRoleEnum userRole = annotation.userRole();
            //记录日志到大数据
            bigDataLogProviderService.handleBigDataLog(actionType, userRole, actionId, userId, areaCode,sysProperties.getBigDataLogAppCode());
            // Action types other than these three reach only the provider call above.
            switch (actionType){
                case LOGIN_TYPE:
                    LogUtils.login(Convert.toStr(userId), userRole, areaCode);
                    break;
                case WORK_START_TYPE:
                    LogUtils.workStart(Convert.toStr(userId), userRole, areaCode, actionId);
                    break;
                case WORK_END_TYPE:
                    LogUtils.workEnd(Convert.toStr(userId), userRole, areaCode, actionId);
                    break;
                default:
                    break;
            }
        }
    }
}
