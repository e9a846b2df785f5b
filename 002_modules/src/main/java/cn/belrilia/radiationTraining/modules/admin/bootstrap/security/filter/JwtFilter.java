/*
 * Authenticates each request by a bearer token with Shiro and answers failures itself with a JSON
 * ResponseData body. Shiro first asks isAccessAllowed, which logs the subject in through
 * executeLogin when a token is present in the header or request parameter. When that returns
 * false, onAccessDenied writes a 401 only if no token was sent, because a failed login has already
 * written its own body. Denied requests never reach the controller.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.filter;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.radiationTraining.core.framework.Constant;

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

@Slf4j
public class JwtFilter extends BasicHttpAuthenticationFilter {

    private final StringRedisTemplate stringRedisTemplate;
    private final String profiles;

    public JwtFilter(StringRedisTemplate stringRedisTemplate, String profiles) {
        this.stringRedisTemplate = stringRedisTemplate;
        this.profiles = profiles;
    }

    /**
     * 判断用户是否想要登入。
     * 检测header或请求参数里面是否包含token即可
     */
    @Override
    protected boolean isLoginAttempt(ServletRequest request, ServletResponse response) {
        // A null or empty token counts as no attempt, while a whitespace-only value counts as one,
        // since isNotEmpty does not trim.
        return StrUtil.isNotEmpty(getAuthorization((HttpServletRequest) request));
    }


    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) {
        // A failed login has already written its body in executeLogin. A request with no token
        // gets a 401 body here. Returning false ends the filter chain.
        if (!this.isLoginAttempt(request, response)) {
            this.returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), ResponseStateEnum.UNAUTHORIZED.getName()), response);
        }
        return false;
    }

    /**
     * 带有token时执行登录并返回登录结果，没有token时拒绝访问
     */
    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        // Each request carrying a token logs in again, so the result does not depend on an earlier
        // request.
        if (this.isLoginAttempt(request, response)) {
            return this.executeLogin(request, response);
        }
        return false;
    }

    @Override
    protected boolean executeLogin(ServletRequest request, ServletResponse response) {
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        String token = this.getAuthorization(httpServletRequest);

        // The raw token string is passed unchanged, and validation happens in whichever realm
        // Shiro's login consults for a BearerToken.
        BearerToken bearerToken = new BearerToken(token);

        try {
            this.getSubject(request, response).login(bearerToken);
        } catch (AuthenticationException e) {
            // Rejected credentials map to UNAUTHORIZED. Both Shiro catches must stay before the
            // generic Exception catch, or the compiler rejects them as unreachable.
            this.returnErr(new ResponseData<>(ResponseStateEnum.UNAUTHORIZED.getValue(), ResponseStateEnum.UNAUTHORIZED.getName()), response);
            return false;
        } catch (AuthorizationException e) {
            this.returnErr(new ResponseData<>(ResponseStateEnum.FORBIDDEN.getValue(), ResponseStateEnum.FORBIDDEN.getName()), response);
            return false;
        } catch (Exception e) {
            // Any other failure is logged with its stack trace and reported as an internal error
            // carrying only the code.
            log.error("jwt-Exception：",e);
            this.returnErr(new ResponseData<>(ResponseStateEnum.INTERNAL_SERVER_ERROR.getValue()), response);
            return false;
        }
        return true;
    }

    private String getAuthorization(HttpServletRequest httpRequest) {
        // The header wins, and the request parameter of the same name is consulted only when the
        // header is null or empty.
        String authorization = httpRequest.getHeader(Constant.TOKEN_HEADER_NAME);
        if (StrUtil.isEmpty(authorization)) {
            authorization = httpRequest.getParameter(Constant.TOKEN_HEADER_NAME);
        }

        return authorization;
    }

    /**
     * 无需转发，直接返回Response信息
     */
    private void returnErr(ResponseData<Object> returnObject, ServletResponse response) {
        ServletUtils.renderString((HttpServletResponse) response, JSON.toJSONString(returnObject));
    }
}
