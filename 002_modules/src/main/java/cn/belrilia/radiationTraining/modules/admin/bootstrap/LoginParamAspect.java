package cn.belrilia.radiationTraining.modules.admin.bootstrap;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.stereotype.Component;

/**
 * Fills the signed-in user into every controller parameter of a UserEditParam type before the
 * controller runs, so a value the controller sets itself keeps that value.
 */
@Aspect
@Component
public class LoginParamAspect {

    @Before("execution(public * cn.belrilia.radiationTraining.modules..controller..*(..))")
    public void fillLoginUser(JoinPoint point) {
        for (Object arg : point.getArgs()) {
            if (arg instanceof UserEditParam param) {
                param.setLoginUserId(ShiroUtil.getLoginUserId());
                param.setLoginName(ShiroUtil.getLoginUserNickname());
                param.setLoginUsername(ShiroUtil.getLoginUsername());
            }
        }
    }
}
