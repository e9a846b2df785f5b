/*
 * Handles CAS single-sign-on logins. Every user and company field of the CasToken is copied into a
 * registration parameter, and TokenService.registerByUsername returns the SysUser for it. A
 * forbidden account is refused; otherwise the user is wrapped in a ShiroPrincipal, with an empty
 * string as credentials. The realm grants no roles or permissions.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.realms;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterCompanyUserParam;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.TokenService;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.CasToken;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.User;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * 描述：cas单点登录域
 */
public class CasRealm extends AuthorizingRealm {

    private static final Logger log = LoggerFactory.getLogger(CasRealm.class);

    @Autowired
    @Lazy
    private TokenService tokenService;

    @Override
    public boolean supports(AuthenticationToken token) {
        // The custom authenticator routes only CasToken logins here.
        return token instanceof CasToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        CasToken token = (CasToken) authenticationToken;
        log.info("{} - cas auth start...", token.getUsername());

        // 3.校验用户
        RegisterCompanyUserParam param = new RegisterCompanyUserParam();
        param.setUserType(token.getUserType());
        param.setUsername(token.getUsername());
        param.setCompanyName(token.getName());
        param.setCreditCode(token.getCreditCode());
        param.setAreaId(token.getAreaId());
        param.setIndustryCode(token.getIndustryCode());
        param.setContactNumber(token.getContactTel());
        param.setEmail(token.getEmail());
        param.setToken(token.getToken());
        param.setIsTest(token.getIsTest());
        param.setSuperviseIsHide(token.getSuperviseIsHide());
        param.setBelongType(token.getBelongType());
        param.setBusinessState(token.getBusinessState());
        // The service call comes before the forbidden check, so a disabled account still goes
        // through registerByUsername before being rejected.
        SysUser user = tokenService.registerByUsername(param);
        // A forbidden account gets DisabledAccountException, which the login caller sees as an
        // AuthenticationException.
        if (user.getIsForbidden() == Constant.YES) {
            throw new DisabledAccountException();
        }

        // 4.封装登录用户
        return new SimpleAuthenticationInfo(new ShiroPrincipal(new User(user)), "", super.getName());
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // Returning null means Shiro finds no roles or permissions in this realm, so any role or
        // permission check against it fails.
        return null;
    }

}
