/*
 * Shiro realm for the BearerToken logins that the JWT filter makes after it has already checked
 * the token's expiry and signature. Authentication loads the logged-in user from TokenService by
 * the user id in the token and returns the token string as credentials. The offered and stored
 * credentials are therefore the same value. Authorization copies the permission and role sets held
 * in that ShiroPrincipal, so roles come from whatever TokenService stored for the user.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.realms;

import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.TokenService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.ShiroPrincipal;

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
import org.springframework.context.annotation.Lazy;

/**
 * jwt 认证
 */
@Slf4j
public class JwtRealm extends AuthorizingRealm {

    @Autowired(required = false)
    @Lazy
    private TokenService tokenService;

    @Override
    public boolean supports(AuthenticationToken token) {
        return token instanceof BearerToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        BearerToken bearerToken = (BearerToken) authenticationToken;
        String token = bearerToken.getToken();

        // The username is used only in the debug log line.
        String username = JwtUtil.getUsername(token);
        log.debug("{} - token auth start...", username);

        // The principal comes from TokenService by user id, not from the token's own claims.
        ShiroPrincipal loginUser = tokenService.getLoginUser(JwtUtil.getUserId(token));

        // The token itself is the credential, so it is both what the login offers and what the
        // realm stores.
        return new SimpleAuthenticationInfo(loginUser, token, getName());
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        // Takes this realm's principal from the collection, or the first one if this realm has
        // none.
        Object obj = super.getAvailablePrincipal(principals);
        if(obj instanceof ShiroPrincipal) {
            ShiroPrincipal principal = (ShiroPrincipal)obj;
            info.setStringPermissions(principal.getPermissionsSet());
            info.setRoles(principal.getRoleSet());

            return info;
        } else {
            // A principal of any other type gets an empty info, meaning no roles and no
            // permissions.
            return info;
        }
    }

}
