/*
 * Handles requests whose JWT JwtFilter has already verified. The login user for the token's user
 * id is loaded through TokenService and returned, with the raw token as its credential. For
 * authorization, the principal's permission and role sets are copied into the info Shiro consults
 * for permission and role checks.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.realms;

import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.TokenService;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.ShiroPrincipal;

import javax.annotation.Resource;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.BearerToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述： jwt验证登录域
 */
public class JwtRealm extends AuthorizingRealm {

    private static final Logger log = LoggerFactory.getLogger(JwtRealm.class);

    @Resource
    private  TokenService tokenService;

    @Override
    public boolean supports(AuthenticationToken token) {
        return token instanceof BearerToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        //获取token
        BearerToken bearerToken = (BearerToken) authenticationToken;
        String token = bearerToken.getToken();
        // The username is read from the token only for the debug log line.
        String username = JwtUtil.getUsername(token);
        log.debug("{} - token auth start...", username);

        //获取用户信息
        ShiroPrincipal principal = tokenService.getLoginUser(JwtUtil.getUserId(token));

        // The raw token string is stored as the credential, the same value the submitted
        // BearerToken carries.
        return new SimpleAuthenticationInfo(principal, token, getName());

    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        // Shiro's getAvailablePrincipal picks the principal this realm contributed, or falls back
        // to the primary principal.
        Object obj = super.getAvailablePrincipal(principals);
        if (obj instanceof ShiroPrincipal) {
            ShiroPrincipal principal = (ShiroPrincipal) obj;
            //设置用户拥有权限
            info.setStringPermissions(principal.getPermissionsSet());
            //设置用户拥有角色
            info.setRoles(principal.getRoleSet());
            return info;
        }
        // A principal that is not a ShiroPrincipal gets empty authorization info, so every role
        // and permission check denies access.
        return info;
    }
}
