/*
 * Authenticates Shiro PhoneCodeToken logins by phone verification code. The realm loads the admin
 * by phone, registering a new account first if none exists, and rejects forbidden accounts. It
 * then reads the code held in Redis under the login-code key for the user's mobile. That code is
 * returned as the expected credential, with the phone bytes as salt and a ShiroPrincipal built
 * from LoginService as principal. Shiro's credentials matcher then compares it against the
 * submitted token. Authorization returns no info, so this realm grants no roles or permissions.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.realms;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.LoginService;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.TokenService;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.PhoneCodeToken;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.sys.entity.admin.Admin;

import javax.annotation.Resource;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.ExpiredCredentialsException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ByteSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * 验证码认证
 *
 */
public class CodeRealm extends AuthorizingRealm {

    private static final Logger log = LoggerFactory.getLogger(CodeRealm.class);

    /**
     * Both services are injected as lazy proxies, so the real beans are resolved on first call
     * rather than when the realm is built.
     */
    @Autowired
    @Lazy
    private TokenService tokenService;
    @Autowired
    @Lazy
    private LoginService loginService;
    @Resource
    private StringRedisTemplate stringRedisTemplate;

    @Override
    public boolean supports(AuthenticationToken token) {
        // Shiro hands this realm only PhoneCodeToken instances, which makes the cast in
        // doGetAuthenticationInfo hold.
        return token instanceof PhoneCodeToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        PhoneCodeToken token = (PhoneCodeToken) authenticationToken;
        log.info("{} - code auth start...", token.getPhone());
        Admin user = tokenService.selectUserByPhone(token.getPhone());

        // A first code login for an unknown phone creates the account, then re-reads it so later
        // steps work on the stored record.
        if (ObjectUtil.isNull(user)) {
            // 注册用户信息
            tokenService.register(token.getPhone());
            user = tokenService.selectUserByPhone(token.getPhone());
        }

        // Forbidden accounts fail here, before any code lookup.
        if (user.getIsForbidden() == Constant.YES) {
            throw new DisabledAccountException();
        }
        // 密码校验
        Object credentials = stringRedisTemplate.opsForValue().get(RedisKey.getLoginCodeKey(user.getMobile()));
        // A missing key, meaning no code was sent or it has expired, is reported as
        // ExpiredCredentialsException rather than a mismatch.
        if (credentials == null) {
            throw new ExpiredCredentialsException();
        }
        String realmName = super.getName();
        // The salt is the phone from the token, passed with the credentials to the configured
        // matcher.
        ByteSource credentialsSalt = ByteSource.Util.bytes(token.getPhone());

        return new SimpleAuthenticationInfo(new ShiroPrincipal(loginService.toggleSysUser(user)), credentials, credentialsSalt, realmName);
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // Returning null gives principals authenticated here no roles or permissions from this
        // realm.
        return null;
    }


}
