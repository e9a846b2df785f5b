/*
 * Links the security layer to the remote admin provider reached over Dubbo, and caches each
 * logged-in user's principal in Redis. Most methods simply forward a lookup, registration or
 * update to IAdminProviderService. getLoginUser reads the principal from the cache by a key
 * derived from the user id. On a miss it loads the account, converts it with
 * LoginService.toggleSysUser, attaches roles and permissions through PermissionsService, and
 * writes the result back with an expiry.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.sys.entity.admin.Admin;
import cn.belrilia.radiationTraining.modules.sys.provider.admin.IAdminProviderService;

import java.util.concurrent.TimeUnit;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authc.AuthenticationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * @Description 通过Token获取用户信息
 */
@Service
public class TokenService {

    @Lazy
    @Autowired
    private LoginService loginService;

    /**
     * Remote proxy to the admin provider; every account lookup and change in this class goes
     * through it.
     */
    @DubboReference
    private IAdminProviderService userService;

    private final PermissionsService permissionsService;
    private final RedisTemplate<String, ShiroPrincipal> redisTemplate;

    public void doGetAuthorizationInfo(ShiroPrincipal principal) {
        permissionsService.addRoleAndPerms(principal);
    }

    /**
     * Returns null for a null id, but on a cache miss an account the provider cannot find raises
     * AuthenticationException instead.
     */
    public ShiroPrincipal getLoginUser(Long userId) {
        if (userId == null) {
            return null;
        }

        String loginUserKey = RedisKey.getAdminLoginUserKey(userId);
        // A cached principal is returned as stored, so changes to roles or permissions show up
        // only once the entry expires or is removed.
        ShiroPrincipal principal = redisTemplate.opsForValue().get(loginUserKey);
        if (principal == null) {
            principal = new ShiroPrincipal();
            Admin user = userService.selectUserById(userId);
            if (user == null) {
                throw new AuthenticationException("用户不存在，授权失败！");
            }

            principal.setUser(loginService.toggleSysUser(user));
            permissionsService.addRoleAndPerms(principal);
            // The entry lives for Constant.REDIS_PRINCIPAL_TIME minutes, and the first call after
            // that rebuilds it from the provider.
            redisTemplate.opsForValue().set(loginUserKey, principal, Constant.REDIS_PRINCIPAL_TIME, TimeUnit.MINUTES);
            return principal;
        }

        return principal;
    }



    public Admin selectUserByPhone(String phone) {
        return userService.selectUserByPhone(phone);
    }

    public void register(String phone) {
        userService.register(phone);
    }

    public Admin registerByUsername(String username, String name, Long areaId, String token) {
        return userService.registerByUsername(username, name, areaId, token);
    }


    public boolean updateById(Admin admin) {
        return userService.updateById(admin);
    }

    /**
     * Looks up the account by the username carried in a login token; PasswordRealm uses this
     * during password authentication.
     */
    public Admin getByToken(String username) {
        return userService.getByToken(username);
    }

    public Admin getByUsername(String username) {
        return userService.selectUserByUsername(username);
    }

    public Admin getByThirdToken(String token) {
        return userService.getByThirdToken(token);
    }

    /**
     * Only these two dependencies arrive through the constructor, while loginService and
     * userService are injected into fields.
     */
    public TokenService(PermissionsService permissionsService, RedisTemplate<String, ShiroPrincipal> redisTemplate) {
        this.permissionsService = permissionsService;
        this.redisTemplate = redisTemplate;
    }
}
