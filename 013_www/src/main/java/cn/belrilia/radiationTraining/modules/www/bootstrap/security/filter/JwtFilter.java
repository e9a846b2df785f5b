/*
 * Guards requests with a JWT read from the token header or, failing that, a request parameter of
 * the same name. Shiro calls isAccessAllowed first, and when a token is present it runs
 * executeLogin. That rejects expired tokens, looks up the user's signing secret in Redis, verifies
 * the signature, and only then logs the Subject in with a BearerToken. Each failure writes its own
 * JSON error and returns false. As a result, onAccessDenied, which Shiro calls next, writes a
 * message only when no token was sent, so a response never gets two error bodies.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.filter;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.BearerToken;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.web.filter.authc.BasicHttpAuthenticationFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * 描述：jwt认证过滤器
 */
public class JwtFilter extends BasicHttpAuthenticationFilter {
    private static final Logger log = LoggerFactory.getLogger(JwtFilter.class);

    /**
     * Redis 操作对象
     */
    private final StringRedisTemplate stringRedisTemplate;

    private final String profiles;

    /**
     * Shared by every error response, this makes fastjson write ResponseStateEnum values as
     * objects built from their bean properties rather than as bare enum names.
     */
    private static final SerializeConfig config;

    static {
        config = new SerializeConfig();
        config.configEnumAsJavaBean(ResponseStateEnum.class);
    }

    public JwtFilter(StringRedisTemplate stringRedisTemplate,String profiles) {
        this.stringRedisTemplate = stringRedisTemplate;
        this.profiles = profiles;
    }

    /**
     * 判断用户是否想要登录。
     * 检测header里面是否包含Authorization字段即可
     */
    @Override
    protected boolean isLoginAttempt(ServletRequest request, ServletResponse response) {
        // An empty header or parameter counts the same as an absent one, so a request with a blank
        // token is treated as not logged in.
        String authorization = getAuthorization((HttpServletRequest) request);
        return StrUtil.isNotEmpty(authorization);
    }

    /**
     * 这里我们详细说明下为什么重写
     * 可以对比父类方法，只是将executeLogin方法调用去除了
     * 如果没有去除将会循环调用doGetAuthenticationInfo方法
     */
    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) {
        // 登录失效（携带token的请求已在executeLogin中写出错误信息）
        if (!isLoginAttempt(request, response)) {
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED, "登录失效，请刷新页面重新登录！"),response);
        }
        // Always false, so a rejected request stops here and is not passed down the filter chain.
        return false;
    }

    /**
     * 进行AccessToken登陆认证授权
     */
    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {

        // With no token, this returns false without writing anything; the error body is left to
        // onAccessDenied.
        if (isLoginAttempt(request, response)) {
            return executeLogin(request, response);
        }
        return false;
    }

    /**
     * 执行登录操作
     */
    @Override
    protected boolean executeLogin(ServletRequest request, ServletResponse response) {
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        String token = getAuthorization(httpServletRequest);
        //token已过期
        if (JwtUtil.isTokenExpired(token)) {
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED, "登录失效，请刷新页面重新登录！"),response);
            return false;
        }

        // The expiry check has already passed. The secret is keyed by the user id read from the
        // still-unverified token, and the regular-user key is tried first, so the admin key is
        // consulted only when the first lookup is empty.
        String secret = stringRedisTemplate.opsForValue().get(RedisKey.getTokenSecret(JwtUtil.getUserId(token)));
        if (StringUtils.isEmpty(secret)) {
            secret = stringRedisTemplate.opsForValue().get(RedisKey.getAdminTokenSecret(JwtUtil.getUserId(token)));
        }

        // Signature verification happens here, before Shiro is involved, so a forged or tampered
        // token never reaches the realms.
        if (!JwtUtil.verify(token, secret)) {
            returnErr( new ResponseData<>(ResponseStateEnum.UNAUTHORIZED, "非法签名，请刷新页面重新登录！"),response);
            return false;
        }

        // The Subject login goes through CustomModularRealmAuthenticator, which sends a
        // BearerToken to JwtRealm to load the user.
        BearerToken bearerToken = new BearerToken(token);

        // The catch order matters: IncorrectCredentialsException is a subclass of
        // AuthenticationException, so it must come first to get its own message.
        try {
            // 登录认证
            getSubject(request, response).login(bearerToken);
            return true;
        } catch (IncorrectCredentialsException e) {
            //无效token（私钥不一样，解签名失败）
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED, "登录失效，请刷新页面重新登录！"),response);
            return false;
        } catch (AuthenticationException e) {
            returnErr(new ResponseData<>(ResponseStateEnum.Unauthorized403, "认证失败，请尝试重新登录！"),response);
            return false;
        }catch (Exception e) {
            log.error("IOException：" ,e );
            returnErr(new ResponseData<>(ResponseStateEnum.INTERNAL_SERVER_ERROR),response);
            return false;
        }
    }

    /**
     * 获取请求头的token令牌
     */
    private String getAuthorization(HttpServletRequest httpRequest) {
        String authorization = httpRequest.getHeader(Constant.TOKEN_HEADER_NAME);
        if (StrUtil.isEmpty(authorization)) {
            authorization = httpRequest.getParameter(Constant.TOKEN_HEADER_NAME);
        }

        return authorization;
    }

    /**
     * 构建返回信息
     */
    private  void returnErr(ResponseData<Object> data,ServletResponse response){
        // The JSON content type is set before the body is rendered.
        response.setContentType("application/json;charset=UTF-8");
        ServletUtils.renderString((HttpServletResponse)response,JSON.toJSONString(data, config));
    }
}
