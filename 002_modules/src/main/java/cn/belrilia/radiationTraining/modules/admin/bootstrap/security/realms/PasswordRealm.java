/*
 * Authenticates username-and-password logins for Shiro. The realm accepts only
 * UsernamePasswordToken and loads the Admin through TokenService.getByToken, using the token's
 * username. It rejects accounts that are missing or forbidden, then returns the stored password
 * and salt so Shiro can compare them. The principal it returns wraps the account after
 * LoginService.toggleSysUser converts it, and the realm supplies no authorization data.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.realms;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.LoginService;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.TokenService;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.sys.entity.admin.Admin;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ByteSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * @Description 密码认证realm
 */
public class PasswordRealm extends AuthorizingRealm {

    private static final Logger log = LoggerFactory.getLogger(PasswordRealm.class);

    /**
     * Injected as a lazy proxy, so the TokenService bean is resolved on first call rather than
     * when the realm is built.
     */
    @Lazy
    @Autowired
    private TokenService tokenService;

    @Lazy
    @Autowired
    private LoginService loginService;

    @Override
    public boolean supports(AuthenticationToken token) {
        // Shiro asks this before authenticating, and it skips this realm for any other token type,
        // so only a plain username-password login reaches doGetAuthenticationInfo.
        return token instanceof UsernamePasswordToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        UsernamePasswordToken token = (UsernamePasswordToken) authenticationToken;
        log.debug("{} - password auth start...", token.getUsername());
        // findUserByToken
        Admin user = tokenService.getByToken(token.getUsername());
        // The message names account or password without saying which, so the reply does not reveal
        // whether the username exists.
        if (user == null) {
            throw new UnknownAccountException("账号或密码错误，请重试！");
        }

        if (user.getIsForbidden().intValue() == Constant.YES) {
            // 帐号禁用
            throw new DisabledAccountException();
        }

        // No password is compared here: after this method returns, Shiro's credentials matcher
        // checks the submitted password against this stored value, using the account's salt.
        Object credentials = user.getPassword();
        String realmName = super.getName();
        ByteSource credentialsSalt = ByteSource.Util.bytes(user.getSalt());
        return new SimpleAuthenticationInfo(new ShiroPrincipal(loginService.toggleSysUser(user)), credentials, credentialsSalt, realmName);
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // Returning null means this realm grants no roles or permissions of its own.
        return null;
    }

}
