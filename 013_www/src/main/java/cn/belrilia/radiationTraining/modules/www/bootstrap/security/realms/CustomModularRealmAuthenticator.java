/*
 * Routes each login to exactly one realm chosen by token type instead of trying every configured
 * realm. Shiro calls this override only when more than one realm is configured. The realm is
 * fetched as a Spring bean, so the realms collection passed in is not consulted.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.realms;

import cn.hutool.extra.spring.SpringUtil;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.CasToken;

import java.util.Collection;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.BearerToken;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authc.pam.ModularRealmAuthenticator;
import org.apache.shiro.realm.Realm;

/**
 * 描述：自定义认证器，实现多realm流程控制
 */
public class CustomModularRealmAuthenticator extends ModularRealmAuthenticator {

    /**
     * 根据authenticationToken的类型选出对应的realm，
     * 再按单realm的方式进行认证。
     */
    @Override
    protected AuthenticationInfo doMultiRealmAuthentication(Collection<Realm> realms, AuthenticationToken token) {
        Realm finalRealm;
        // The type checks run in order, and the first match wins.
        if (token instanceof BearerToken) {

            finalRealm = SpringUtil.getBean(JwtRealm.class);

        } else if (token instanceof UsernamePasswordToken) {

            finalRealm = SpringUtil.getBean(PasswordRealm.class);

        } else if (token instanceof CasToken) {

            finalRealm = SpringUtil.getBean(CasRealm.class);

        } else {

            // Every other token type, including phone-code tokens, falls through to CodeRealm.
            finalRealm = SpringUtil.getBean(CodeRealm.class);

        }
        // The single-realm path throws UnsupportedTokenException if the chosen realm does not
        // support the token, and UnknownAccountException if the realm returns null.
        return super.doSingleRealmAuthentication(finalRealm, token);
    }
}
