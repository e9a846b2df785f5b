package cn.belrilia.framework.web.core;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authz.AuthorizationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Stand-in for the maker's web error handling of Shiro (not served by any registry), in programs
 * that use Shiro: a failed sign-in (unknown account, wrong password, disabled account) answers the
 * failed authentication state, unless a realm refused it with a ServiceException, and a refused
 * permission the unauthorized state.
 */
@RestControllerAdvice
public class ShiroExceptionHandler {

    private static final Logger logger = LoggerFactory.getLogger(ShiroExceptionHandler.class);

    @ExceptionHandler(AuthenticationException.class)
    public ResponseData<Object> authenticationException(AuthenticationException e) {
        // a realm's own refusal, which Shiro hands on wrapped, answers as that refusal
        if (e.getCause() instanceof ServiceException) {
            ServiceException refusal = (ServiceException) e.getCause();
            return new ResponseData<>(refusal.getCode(), refusal.getMessage(), refusal.getData());
        }
        logger.info("AuthenticationException: {}", e.getClass().getSimpleName());
        return new ResponseData<>(ResponseStateEnum.Unauthorized403.getValue(),
                e.getMessage() == null ? ResponseStateEnum.Unauthorized403.getName() : e.getMessage());
    }

    @ExceptionHandler(AuthorizationException.class)
    public ResponseData<Object> authorizationException(AuthorizationException e) {
        logger.info("AuthorizationException: {}", e.getMessage());
        return new ResponseData<>(ResponseStateEnum.UNAUTHORIZED, "没有权限");
    }
}
