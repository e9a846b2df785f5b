/*
 * Sends each login to exactly one realm, chosen by the runtime type of the token and fetched as a
 * Spring bean. The realms collection Shiro passes in is not used. BearerToken goes to JwtRealm,
 * UsernamePasswordToken to PasswordRealm, RegisterToken to RegisterRealm, and any other token type
 * to CodeRealm.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.realms;

import cn.belrilia.framework.core.utils.SpringUtils;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.RegisterToken;

import java.util.Collection;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.BearerToken;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authc.pam.ModularRealmAuthenticator;
import org.apache.shiro.realm.Realm;

/**
 * 自定义 realm 认证
 */
public class CustomModularRealmAuthenticator extends ModularRealmAuthenticator {

    @Override
    protected AuthenticationInfo doMultiRealmAuthentication(Collection<Realm> realms, AuthenticationToken token) {
        Realm finalRealm;
        if (token instanceof BearerToken){
            finalRealm = SpringUtils.getBean(JwtRealm.class);
        } else if (token instanceof UsernamePasswordToken){
            finalRealm = SpringUtils.getBean(PasswordRealm.class);
        } else if (token instanceof RegisterToken){
            finalRealm = SpringUtils.getBean(RegisterRealm.class);
        } else {
            finalRealm = SpringUtils.getBean(CodeRealm.class);
        }

        // The single-realm path lets the chosen realm's exceptions, such as
        // UnknownAccountException, reach the caller unchanged instead of being folded into a
        // multi-realm result.
        return super.doSingleRealmAuthentication(finalRealm, token);
    }
}
