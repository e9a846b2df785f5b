/*
 * Authenticates BearerToken requests by reading the user id from the JWT and loading the
 * ShiroPrincipal through LoginService.getLoginUser. It then verifies the JWT with the user's
 * password as the key. It also hands the principal's cached role and permission sets to Shiro's
 * authorization checks.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.realms;

import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.LoginService;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.ShiroPrincipal;

import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.BearerToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * jwt认证realm
 **/
@Slf4j
public class JwtRealm extends AuthorizingRealm {

    @Autowired
    private LoginService loginService;

    @Override
    public boolean supports(AuthenticationToken token) {
        return token instanceof BearerToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        BearerToken bearerToken = (BearerToken) authenticationToken;
        String token = bearerToken.getToken();

        // 解析jwt中的用户id，获取登陆用户
        ShiroPrincipal principal = loginService.getLoginUser(JwtUtil.getUserId(token));
        // The verification key is the stored user's password, the same secret that LoginService
        // signs login tokens with.
        if (principal == null || principal.getUser() == null
                || !JwtUtil.verify(token, principal.getUser().getPassword())) {
            throw new AuthenticationException("token无效！");
        }
        return new SimpleAuthenticationInfo(
                principal,
                token,
                this.getName()
        );
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        Object obj = super.getAvailablePrincipal(principals);
        // A principal of any other type gets an empty info, so every role and permission check
        // fails for it.
        if(obj instanceof ShiroPrincipal){
            ShiroPrincipal principal = (ShiroPrincipal) obj;
            info.setStringPermissions(principal.getPermissionsSet());
            info.setRoles(principal.getRoleSet());
            return info;
        }
        return info;
    }
}
