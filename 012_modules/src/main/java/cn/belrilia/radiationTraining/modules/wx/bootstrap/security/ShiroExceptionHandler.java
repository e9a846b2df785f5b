package cn.belrilia.radiationTraining.modules.wx.bootstrap.security;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;

import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.authc.AuthenticationException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 登录认证失败（账号不存在、密码错误、账号禁用等，LoginService 原样抛出）时返回认证失败
 */
@Slf4j
@RestControllerAdvice
public class ShiroExceptionHandler {

    @ExceptionHandler(AuthenticationException.class)
    public ResponseData<Object> authenticationException(AuthenticationException e) {
        log.info("AuthenticationException: {}", e.getClass().getSimpleName());
        return new ResponseData<>(ResponseStateEnum.Unauthorized403);
    }
}
