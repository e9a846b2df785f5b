/*
 * Shiro realm for username and password logins. It looks up a USER-type account through
 * TokenService and rejects missing or unregistered accounts as unknown and forbidden ones as
 * disabled. It then returns the stored password and salt, so Shiro's configured credentials
 * matcher, not this class, compares them with the submitted password after this returns. On
 * success the principal is the user wrapped in User and ShiroPrincipal. Authorization returns
 * null, so this realm contributes no roles or permissions.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.realms;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.enums.user.SysUserTypeEnum;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.TokenService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.User;

import lombok.extern.slf4j.Slf4j;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.util.ByteSource;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * password 认证
 */
@Slf4j
public class PasswordRealm extends AuthorizingRealm {

    @Autowired(required = false)
    @Lazy
    private TokenService tokenService;

    @Override
    public boolean supports(AuthenticationToken token) {
        return token instanceof UsernamePasswordToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        UsernamePasswordToken token = (UsernamePasswordToken) authenticationToken;

        log.debug("{} - password auth start...", token.getUsername());

        // The lookup is limited to the USER account type, so other user types with the same name
        // are never matched.
        SysUser user = tokenService.getUserByToken(token.getUsername(), SysUserTypeEnum.USER.getValue());
        if(user == null) {
            throw new UnknownAccountException();
        }

        // A flag of 0 means the account is not registered, and it is reported exactly like a
        // missing account, so callers cannot tell the two apart.
        if(user.getHasRegisteredXh().intValue() == 0) {
            throw new UnknownAccountException();
        }

        // Forbidden accounts fail with DisabledAccountException even when the password would have
        // matched, because this check runs before any credential comparison.
        if(user.getIsForbidden().intValue() == Constant.YES) {
            throw new DisabledAccountException();
        }

        Object credentials = user.getPassword();
        String realmName = super.getName();
        // The salt is handed to the matcher with the stored password, and the matcher uses it when
        // it hashes the submitted password.
        ByteSource credentialsSalt = ByteSource.Util.bytes(user.getSalt());

        return new SimpleAuthenticationInfo(new ShiroPrincipal(new User(user)), credentials, credentialsSalt, realmName);
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // No AuthorizationInfo means role and permission checks against this realm's principals
        // find nothing.
        return null;
    }

}
