/*
 * Authenticates a phone-plus-code token. The code kept in Redis under the phone's login-code key
 * is the expected credential, salted with the phone number, and a phone with no account gets one
 * created on the spot once its code matches. The hashing matcher set in the Shiro setup compares
 * the submitted code with that stored value. No authorization data is supplied.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.realms;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.PhoneCodeToken;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.User;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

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
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * 手机验证码认证
 */
@Slf4j
public class CodeRealm extends AuthorizingRealm {

    @DubboReference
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
        log.debug("{} - code auth start...", token.getPhone());

        // 1.校验短信验证码
        String credentials = stringRedisTemplate.opsForValue().get(RedisKey.getLoginCodeKey(token.getPhone()));
        // A missing Redis entry means no code was stored for this phone or it has expired. The
        // login then fails as expired before any user lookup.
        if (credentials == null) {
            throw new ExpiredCredentialsException();
        }
        ByteSource credentialsSalt = ByteSource.Util.bytes(token.getPhone());

        // 2.校验用户账号存在，不存在则（验证码相符后）注册
        SysUser user = userService.selectUserByPhone(token.getPhone());
        if (ObjectUtil.isNull(user)) {
            // For a new phone the code is checked here, before registering, so a wrong code never
            // creates an account: assertCredentialsMatch throws on a mismatch. For an existing
            // user the same check is done by Shiro after this method returns.
            assertCredentialsMatch(token, new SimpleAuthenticationInfo(token.getPhone(), credentials, credentialsSalt, getName()));
            userService.register(token.getPhone());
            // The user is read again so that the principal is built from the stored record.
            user = userService.selectUserByPhone(token.getPhone());
        }

        // 3.封装登录用户
        return new SimpleAuthenticationInfo(new ShiroPrincipal(new User(user)), credentials, credentialsSalt, getName());
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        return null;
    }
}
