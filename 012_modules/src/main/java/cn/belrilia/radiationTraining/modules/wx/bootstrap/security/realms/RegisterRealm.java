/*
 * Shiro realm for RegisterToken logins. It authenticates by username alone and returns
 * empty-string credentials. As a side effect it binds the token's zlb user id to the account when
 * the account has none yet. It skips the registered and forbidden checks that the password realm
 * makes. Authorization copies permissions and roles from the ShiroPrincipal, or returns empty info
 * for any other principal type.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.realms;

import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.enums.user.SysUserTypeEnum;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.TokenService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.RegisterToken;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.User;

import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * 注册认证
 */
@Slf4j
public class RegisterRealm extends AuthorizingRealm {

    @Autowired(required = false)
    @Lazy
    private TokenService tokenService;

    @Override
    public boolean supports(AuthenticationToken token) {
        return token instanceof RegisterToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        RegisterToken token = (RegisterToken) authenticationToken;

        String username = token.getUsername();
        log.debug("{} - token auth start...", username);

        // Uses getUserByUsername limited to the USER type; there is no check here on registration
        // state or the forbidden flag.
        SysUser user = tokenService.getUserByUsername(username, SysUserTypeEnum.USER.getValue());
        if(user == null) {
            throw new UnknownAccountException();
        }

        // Binds only when the token carries an id and the stored one is blank, so an existing
        // binding is never overwritten. For example, a stored null plus token value x binds x,
        // while a stored y keeps y.
        if(token.getZlbUserId() != null && StringUtils.isBlank(user.getZlbUserId())) {
            // This write happens before Shiro matches credentials on the returned info, so it
            // persists even if that match then fails.
            tokenService.bindZlbUserId(user.getId(), token.getZlbUserId());
        }

        // The principal is built from the user as loaded before the bind call.
        ShiroPrincipal loginUser = new ShiroPrincipal(new User(user));

        // Credentials are the empty string, so the login succeeds only if the matcher accepts what
        // RegisterToken offers against an empty value.
        return new SimpleAuthenticationInfo(loginUser, "", getName());
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        Object obj = super.getAvailablePrincipal(principals);
        if(obj instanceof ShiroPrincipal) {
            ShiroPrincipal principal = (ShiroPrincipal)obj;
            info.setStringPermissions(principal.getPermissionsSet());
            info.setRoles(principal.getRoleSet());

            return info;
        } else {
            // A principal of any other type gets empty info, meaning no roles and no permissions.
            return info;
        }
    }

}
