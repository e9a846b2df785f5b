/*
 * Authenticates phone logins by SMS code. The expected code is read from Redis under a key derived
 * from the phone number, and a missing entry counts as an expired code. A phone with no account is
 * checked against the code at once and registered only on a match. The returned info holds the
 * stored code, with the phone bytes as salt. Shiro's credentials matcher compares it with the
 * submitted code after this method returns, for known and new users alike.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.realms;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.PhoneCodeToken;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.User;

import javax.annotation.Resource;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.ExpiredCredentialsException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.util.ByteSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * 描述：手机登录验证域
 */
public class CodeRealm extends AuthorizingRealm {

    private static final Logger log = LoggerFactory.getLogger(CodeRealm.class);

    /**
     * check=false lets the application start even when no Dubbo provider of the user service is
     * reachable yet; calls fail only when they are made.
     */
    @DubboReference(check = false)
    private IUserProviderService userService;

    @Resource
    private StringRedisTemplate stringRedisTemplate;

    @Override
    public boolean supports(AuthenticationToken token) {
        return token instanceof PhoneCodeToken;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        PhoneCodeToken token = (PhoneCodeToken) authenticationToken;
        log.info("{} - code auth start...", token.getPhone());

        String realmName = super.getName();
        // 1.校验短信验证码
        String credentials = stringRedisTemplate.opsForValue().get(RedisKey.getLoginCodeKey(token.getPhone()));

        // A null entry means no code was issued or it has been removed, and the login fails with
        // ExpiredCredentialsException before any user lookup.
        if (credentials == null) {
            throw new ExpiredCredentialsException();
        }
        // The phone number serves as salt. It affects matching only if the configured credentials
        // matcher hashes the submitted code.
        ByteSource credentialsSalt = ByteSource.Util.bytes(token.getPhone());

        // 2.校验用户账号存在，不存在则注册
        SysUser user = userService.selectUserByPhone(token.getPhone());
        // An unknown phone is registered, once its code matches, and then read back, so later
        // steps always see a stored user.
        if (ObjectUtil.isNull(user)) {
            // Checking the code before register means a wrong code never creates an account; a
            // mismatch throws here.
            assertCredentialsMatch(token, new SimpleAuthenticationInfo(token.getPhone(), credentials, credentialsSalt, realmName));
            userService.register(token.getPhone());
            user = userService.selectUserByPhone(token.getPhone());
        }

        // 3.封装登录用户
        return new SimpleAuthenticationInfo(new ShiroPrincipal(new User(user)), credentials, credentialsSalt, realmName);
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // Null authorization info means this realm grants no roles or permissions.
        return null;
    }
}
