/*
 * Authenticates each request by a token read from a header or, failing that, from a request
 * parameter of the same name. Shiro calls isAccessAllowed, which runs executeLogin only when a
 * token is present. executeLogin checks expiry, then checks the signature against a secret stored
 * in Redis under the user id carried in the token, and finally logs the subject in with a
 * BearerToken. Each failure writes a JSON ResponseData body and returns false. onAccessDenied then
 * adds a 401 body only for token-less requests, so each denied request gets a single error body.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.filter;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;

import com.alibaba.fastjson2.JSON;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.BearerToken;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.web.filter.authc.BasicHttpAuthenticationFilter;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * token 鉴权
 */
@Slf4j
public class JwtFilter extends BasicHttpAuthenticationFilter {

    /**
     * Redis client used to fetch the per-user signing secret that the token must verify against.
     */
    private final StringRedisTemplate stringRedisTemplate;
    private final String profiles;

    public JwtFilter(StringRedisTemplate stringRedisTemplate, String profiles) {
        this.stringRedisTemplate = stringRedisTemplate;
        this.profiles = profiles;
    }

    /**
     * 判断请求是否携带token
     *
     * @param request 请求
     * @return true表示携带token
     */
    @Override
    protected boolean isLoginAttempt(ServletRequest request, ServletResponse response) {
        // Assumes the filter only sees HTTP requests, since the token lookup needs headers.
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        String authorization = getAuthorization(httpServletRequest);
        // A null or empty value both count as carrying no token.
        return StrUtil.isNotEmpty(authorization);
    }

    /**
     * 访问被拒绝后，未携带token时返回401，返回false
     * @param request 请求
     * @param response 响应
     * @return true表示可通过， false表示不可通过
     */
    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) {
        // 携带token的请求已在executeLogin中写出错误信息
        if (!isLoginAttempt(request, response)) {
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), ResponseStateEnum.UNAUTHORIZED.getName()), response);
        }
        // Returning false tells Shiro the response is already written and stops the filter chain
        // for this request.
        return false;
    }

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        if (isLoginAttempt(request, response)) {
            return executeLogin(request, response);
        }
        // Token-less requests end up here, and Shiro then calls onAccessDenied, which writes the
        // 401 body.
        return false;
    }

    @Override
    protected boolean executeLogin(ServletRequest request, ServletResponse response) {
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        String token = getAuthorization(httpServletRequest);
        // Expiry is checked before the Redis lookup, so an expired token gets TOKEN_EXPIRED rather
        // than INVALID_TOKEN and costs no round trip.
        if(JwtUtil.isTokenExpired(token)){
            returnErr(new ResponseData<>(ResponseStateEnum.TOKEN_EXPIRED.getValue(), ResponseStateEnum.TOKEN_EXPIRED.getName()), response);
            return false;
        }

        // The user id is read from the still-unverified token only to pick the key; verify then
        // accepts the token only if it was signed with that user's stored secret.
        String secret = stringRedisTemplate.opsForValue().get(RedisKey.getTokenSecret(JwtUtil.getUserId(token)));
        if(!JwtUtil.verify(token, secret)){
            returnErr(new ResponseData<>(ResponseStateEnum.INVALID_TOKEN.getValue(), ResponseStateEnum.INVALID_TOKEN.getName()), response);
            return false;
        }

        BearerToken bearerToken = new BearerToken(token);
        try {
            // Login goes through the security manager, where the BearerToken type selects the JWT
            // realm; returning true lets the request continue.
            getSubject(request, response).login(bearerToken);
            return true;
        } catch (AuthenticationException e){
        	// 认证失败
            returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), ResponseStateEnum.UNAUTHORIZED.getName()), response);
        } catch (AuthorizationException e){
            // Authorization failures are answered as FORBIDDEN, kept apart from UNAUTHORIZED for
            // failed authentication.
            returnErr(new ResponseData<>(ResponseStateEnum.FORBIDDEN.getValue(), ResponseStateEnum.FORBIDDEN.getName()), response);
        } catch (Exception e){
            log.error("jwt-Exception：", e);
            // Any other error is logged, and the client gets only the internal-error code with no
            // message name.
            returnErr(new ResponseData<>(ResponseStateEnum.INTERNAL_SERVER_ERROR.getValue()), response);
        }
        return false;
    }

    /**
     * 获取请求头里的token，没有时取请求参数
     *
     * @param httpRequest http request
     * @return token
     */
    private String getAuthorization(HttpServletRequest httpRequest) {
        // Header first, then parameter. For example, with no header and a query of the same name
        // set to abc, the result is abc; with neither, the result is whatever getParameter returns
        // for a missing name.
        String authorization = httpRequest.getHeader(Constant.TOKEN_HEADER_NAME);
        if (StrUtil.isEmpty(authorization)){
            authorization = httpRequest.getParameter(Constant.TOKEN_HEADER_NAME);
        }
        return authorization;
    }

    /**
     * token校验失败时，异常信息
     * @param errData 异常信息
     * @param response servlet响应
     */
    private void returnErr(ResponseData<Object> errData, ServletResponse response){
        // Serializes the ResponseData to JSON and writes it as the response body.
        ServletUtils.renderString((HttpServletResponse) response, JSON.toJSONString(errData));
    }
}
