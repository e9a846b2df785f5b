/*
 * Authenticates a CasToken whose token string is an organization-user id. It looks up the local
 * Admin by that string and the remote OrganizationUser by its numeric value, and rejects the login
 * if no organization user exists. It then registers a new Admin or refreshes the existing one from
 * the organization user's username and area. The Admin is converted to a UserInfo by
 * LoginService.toggleSysUser and wrapped in a ShiroPrincipal, which LoginService.loginByCas reads
 * back from the subject after login.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.realms;

import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.LoginService;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.CasToken;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.sys.entity.admin.Admin;
import cn.belrilia.radiationTraining.modules.sys.provider.admin.IAdminProviderService;

import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * cas单点登录的Realm
 **/
@Slf4j
public class CasRealm extends AuthorizingRealm {

    @Autowired
    private LoginService loginService;

    @DubboReference
    private IAdminProviderService userProviderService;

    @DubboReference(registry = "public_nacos")
    private IOrganizationUserService organizationUserService;

    @Override
    public boolean supports(AuthenticationToken token) {
        // Only CAS tokens reach this realm, so CustomModularRealmAuthenticator picks it only for
        // that token type.
        return token instanceof CasToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        CasToken token = (CasToken) authenticationToken;
        Admin user = userProviderService.getByThirdToken(token.getToken());
        // The token string must parse as a long; a non-numeric token throws NumberFormatException
        // here, before either lookup result is checked.
        OrganizationUser orgUser = organizationUserService.getUserInfoById(Long.parseLong(token.getToken()));

        // A missing organization user ends the login even when a local Admin already exists for
        // the token.
        if (Objects.isNull(orgUser)) {
            throw new UnknownAccountException();
        }

        // A first-time CAS user gets a local Admin whose third-party token is this token string,
        // so the next getByThirdToken call finds it.
        if (Objects.isNull(user)) {
            // 没有就帮他注册一个
            user = userProviderService.registerByUsername(orgUser.getUsername(), orgUser.getUsername(),
                    orgUser.getOrganization().getAreaId(), token.getToken());
        } else {
            // 去更新其本身数据
            user.setUsername(orgUser.getUsername());
            // The display name mirrors the organization username, matching the two identical
            // username arguments passed to registerByUsername above.
            user.setName(orgUser.getUsername());
            user.setAreaId(orgUser.getOrganization().getAreaId());
            userProviderService.updateById(user);
        }

        // cas存储的用户信息
        return new SimpleAuthenticationInfo(new ShiroPrincipal(loginService.toggleSysUser(user)),
            token.getCredentials(), super.getName());
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        return null;
    }
}
