/*
 * Reports user actions to a big-data log after a request finishes. For handler methods annotated
 * with BigLog, afterCompletion gathers the logged-in user, a shortened area code and a business
 * id. It sends them to the Dubbo big-data log provider, then also records login, work start or
 * work end through LogUtils.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.interceptor;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;
import com.sx.log.util.LogUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import java.lang.reflect.Method;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

@Slf4j
@RequiredArgsConstructor
public class BigDataLogInterceptor implements HandlerInterceptor {

    private final SysProperties sysProperties;

    private final IBigDataLogProviderService bigDataLogProviderService;

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        // Handlers that are not controller methods carry no BigLog annotation to read, so they are
        // skipped.
        if (!(handler instanceof HandlerMethod)) {
            return;
        }

        HandlerMethod handlerMethod = (HandlerMethod) handler;
        Method method = handlerMethod.getMethod();
        BigLog bigLog = method.getAnnotation(BigLog.class);

        if (bigLog == null) {
            return;
        }

        Long userId = ShiroUtil.getLoginUserId();
        Long regionId = ShiroUtil.getLoginAreaId();
        // Without both a user id and an area the record cannot be built, so such requests are
        // skipped.
        if (userId == null || regionId == null) {
            return;
        }

        String businessIdParamName = bigLog.businessIdParamName();
        String businessId = request.getParameter(businessIdParamName);

        // 请求参数中没有businessId时，取请求路径的最后一段
        if (CharSequenceUtil.isBlank(businessId)) {
            String requestURI = request.getRequestURI();
            String[] split = requestURI.split("/");
            // For /course/detail/42 the last segment is 42. A trailing slash, as in /course/42/,
            // still gives 42, because split drops trailing empty strings.
            businessId = split[split.length - 1];
        }

        // 区域编码最多截取前9位
        String areaCode = Convert.toStr(regionId).substring(0, Math.min(Convert.toStr(regionId).length(), 9));

        ActionTypeEnum actionType = bigLog.actionType();
        // Login actions carry no business id. Other actions join the module's value and
        // businessId, e.g. value M plus 42 gives M42.
        String actionId = actionType == ActionTypeEnum.LOGIN_TYPE ? "" : bigLog.businessModule().getValue().concat(businessId);

        UserRoleEnum userRole = bigLog.userRole();

        bigDataLogProviderService.handleBigDataLog(actionType, userRole, actionId, userId, areaCode, sysProperties.getBigDataLogAppCode());

        // Work end falls through to default, which only breaks; other action types get no LogUtils
        // call.
        switch (actionType) {
            case LOGIN_TYPE:
                LogUtils.login(Convert.toStr(userId), userRole, areaCode);
                break;
            case WORK_START_TYPE:
                LogUtils.workStart(Convert.toStr(userId), userRole, areaCode, actionId);
                break;
            case WORK_END_TYPE:
                LogUtils.workEnd(Convert.toStr(userId), userRole, areaCode, actionId);
            default:
                break;
        }
    }
}
