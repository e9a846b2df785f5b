/*
 * Handles username/password logins. The user is looked up by name and user type through the Dubbo
 * user service, and unknown names and forbidden accounts are rejected. The stored password and
 * salt are returned so Shiro's credentials matcher can compare them with the submitted password.
 * The realm supplies no authorization data.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.realms;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.User;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.UsernamePasswordToken;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ByteSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述：用户名/密码验证域
 */
public class PasswordRealm extends AuthorizingRealm {

    private static final Logger log = LoggerFactory.getLogger(PasswordRealm.class);

    /**
     * Without check=false, Dubbo verifies that a provider of the user service is available when
     * this reference is set up.
     */
    @DubboReference
    private IUserProviderService userProviderService;

    @Override
    public boolean supports(AuthenticationToken token) {
        return token instanceof UsernamePasswordToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        UsernamePasswordToken token = (UsernamePasswordToken) authenticationToken;
        // 2.校验用户
        SysUser user =  userProviderService.getUserByToken(token.getUsername(),token.getUserType());
        // The error message names both the account and the password, so the reply does not reveal
        // that the name is unknown.
        if (user == null) {
            throw new UnknownAccountException("账号或密码错误，请重试！");
        }
        // The forbidden check runs before any password comparison, so a disabled account is
        // refused even with a correct password.
        if (user.getIsForbidden() == Constant.YES) {
            throw new DisabledAccountException();
        }
        Object credentials = user.getPassword();
        String realmName = super.getName();
        // The salt comes from the stored user. It only matters if the configured matcher hashes
        // the submitted password before comparing.
        ByteSource credentialsSalt = ByteSource.Util.bytes(user.getSalt());
        return new SimpleAuthenticationInfo(new ShiroPrincipal(new User(user)), credentials, credentialsSalt, realmName);
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // Null authorization info means this realm grants no roles or permissions.
        return null;
    }
}
