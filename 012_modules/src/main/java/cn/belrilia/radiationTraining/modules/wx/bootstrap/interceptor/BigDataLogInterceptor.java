/*
 * After each request completes, including failed ones, reports controller calls whose handler
 * method carries BigLog to a big-data activity log. It logs nothing unless both a login user and a
 * login area are available. A business id is taken from a named request parameter or the last path
 * segment. An area code and an action id are derived from it, then the event goes to the remote
 * provider and, for login and work start/end, to LogUtils. Dependencies come through the
 * constructor, since the class carries no component annotation.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.interceptor;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;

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

/**
 * @Description: 大数据日志记录拦截器
 */
@Slf4j
@RequiredArgsConstructor
public class BigDataLogInterceptor implements HandlerInterceptor {

    /**
     * Supplies the app code passed with every reported event.
     */
    private final SysProperties sysProperties;

    private final IBigDataLogProviderService bigDataLogProviderService;

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        // Static resources and other non-controller handlers are ignored.
        if (!(handler instanceof HandlerMethod)) {
            return;
        }

        HandlerMethod handlerMethod = (HandlerMethod) handler;

        Method method = handlerMethod.getMethod();
        // Only the method annotation is checked; an annotation on the controller class is not
        // considered.
        BigLog bigLog = method.getAnnotation(BigLog.class);

        if (bigLog == null) {

            return;
        }

        Long userId = ShiroUtil.getLoginUserId();
        Long regionId = ShiroUtil.getLoginAreaId();
        if (userId == null || regionId == null) {

            return;
        }

        String businessIdParamName = bigLog.businessIdParamName();

        // The parameter name comes from the annotation, so each endpoint can name its own id
        // field.
        String businessId = request.getParameter(businessIdParamName);
        if (CharSequenceUtil.isBlank(businessId)) {
            // 参数中没有时取请求路径的最后一段
            String requestURI = request.getRequestURI();
            String[] split = requestURI.split("/");
            // Example: "/api/course/123" gives "123"; "/api/course/" gives "course", because split
            // drops trailing empty strings.
            businessId = split[split.length - 1];
        }
        // Keeps at most the first 9 digits: area 330102001002 becomes "330102001", while shorter
        // ids stay whole.
        String areaCode = Convert.toStr(regionId).substring(0, Math.min(Convert.toStr(regionId).length(), 9));

        ActionTypeEnum actionType = bigLog.actionType();

        // Login events carry an empty action id; others are the module's prefix value followed by
        // the business id.
        String actionId = actionType == ActionTypeEnum.LOGIN_TYPE ? "" : bigLog.businessModule().getValue().concat(businessId);

        UserRoleEnum userRole = bigLog.userRole();

        // Sent for every action type, before and independent of the switch below.
        bigDataLogProviderService.handleBigDataLog(actionType, userRole, actionId, userId, areaCode, sysProperties.getBigDataLogAppCode());

        // Types other than the three listed are reported only through the provider call above.
        switch (actionType) {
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
