/*
 * Replaces Shiro's multi-realm strategy so that only one realm runs: the last configured realm
 * whose supports accepts the token, authenticated through the single-realm path.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.realms;

import java.util.Collection;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.pam.ModularRealmAuthenticator;
import org.apache.shiro.realm.Realm;

/**
 * 身份验证执行器
 **/
public class CustomModularRealmAuthenticator extends ModularRealmAuthenticator {

    @Override
    protected AuthenticationInfo doMultiRealmAuthentication(Collection<Realm> realms, AuthenticationToken token) {
        // 使用最后一个支持该token的realm进行认证
        Realm finalRealm = null;
        // There is no break, so a later matching realm replaces an earlier one and realm order
        // decides the winner.
        for(Realm realm : realms) {
            if(realm.supports(token)) {
                finalRealm = realm;
            }
        }
        return super.doSingleRealmAuthentication(finalRealm, token);
    }

}
