/*
 * Handles admin login through CAS, token refresh and principal lookup. loginByCas runs the Shiro
 * login that reaches CasRealm, then issues an access JWT and a refresh JWT signed with the user's
 * password. It caches the full ShiroPrincipal and the secret in Redis and returns a masked copy.
 * getLoginUser serves JwtRealm from that cache and rebuilds the principal from remote services on
 * a miss. toggleSysUser builds a UserInfo from the local Admin, whose token field holds the
 * organization-user id, together with remote organization, area and role data.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service;

import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysRoleV3Service;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.CasToken;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.LoginData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.UserInfo;
import cn.belrilia.radiationTraining.modules.sys.entity.admin.Admin;
import cn.belrilia.radiationTraining.modules.sys.provider.admin.IAdminProviderService;

import java.util.concurrent.TimeUnit;

import javax.cn.smarthse.modules.health.exception.HealthException;
import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.ExpiredCredentialsException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.subject.Subject;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class LoginService {

    /**
     * Final fields are set through the Lombok-generated constructor, while the Dubbo references
     * are injected into fields.
     */
    private final PermissionsService permissionsService;

    @DubboReference
    private IAdminProviderService userProviderService;

    // 角色
    @DubboReference(registry = "public_nacos")
    private ISysRoleV3Service sysRoleV3Service;

    @DubboReference(registry = "public_nacos")
    private IOrganizationUserService organizationUserService;

    @DubboReference(registry = "public_nacos")
    private IOrganizationService organizationService;

    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    private final StringRedisTemplate stringRedisTemplate;

    private final RedisTemplate<String, Object> redisTemplate;

    /**
     * cas登陆
     */
    public LoginData loginByCas(CasToken token) {
        // Uses the subject bound to the current thread; login goes through the authenticator to
        // CasRealm.
        Subject subject = SecurityUtils.getSubject();
        try {
            subject.login(token);
            ShiroPrincipal principal = (ShiroPrincipal) subject.getPrincipal();
            return returnLoginInitParam(principal);
        } catch (ExpiredCredentialsException e) {
            throw new ServiceException("验证码失效！");
        } catch (AuthenticationException | AuthorizationException | ServiceException | HealthException e) {
            throw e;
        } catch (Exception e) {
            log.error("监管cas登陆异常", e);
            throw new ServiceException("系统出现点问题，请稍后再试！");
        }
    }

    /**
     * 生成token并将登陆用户信息存入redis
     */
    private LoginData returnLoginInitParam(ShiroPrincipal principal) {
        Long userId = principal.getUserId();
        String username = principal.getUser().getUsername();
        String name = principal.getUser().getName();
        String ip = ServletUtils.getClientIP(ServletUtils.getRequest());
        String secret = principal.getUser().getPassword();
        // Roles and permissions are filled in before caching, so both the Redis copy and the
        // returned copy carry them.
        permissionsService.addRoleAndPerms(principal);
        String token = JwtUtil.createToken(username, userId, name, ip, secret, Constant.TOKEN_EXPIRE_TIME);
        // The refresh token carries no name or IP and uses TOKEN_REFRESH_TIME as its lifetime.
        String refreshToken = JwtUtil.createToken(username, userId, secret, Constant.TOKEN_REFRESH_TIME);
        // The principal cache lifetime is in minutes while the secret is kept for days; once the
        // principal expires, getLoginUser rebuilds it.
        redisTemplate.opsForValue().set(RedisKey.getAdminLoginUserKey(userId), principal, Constant.REDIS_PRINCIPAL_TIME, TimeUnit.MINUTES);
        stringRedisTemplate.opsForValue().set(RedisKey.getAdminTokenSecret(userId), secret, Constant.TOKEN_SECRET_EXPIRE_TIME, TimeUnit.DAYS);
        // The response gets a masked copy made after caching, so Redis keeps the unmasked
        // principal.
        ShiroPrincipal principalDesensitization = ShiroUtil.getShiroPrincipalDesensitization(principal);
        return new LoginData(principalDesensitization, token, refreshToken);
    }

    /**
     * 刷新token，并将secret存入redis
     */
    public LoginData tokenRefresh(String refreshToken) {
        //token校验
        Long userId = JwtUtil.getUserId(refreshToken);
        // Unlike login, which uses ServletUtils.getClientIP, the IP embedded here is the raw
        // remote address.
        String ip = ServletUtils.getRequest().getRemoteAddr();
        // A refresh token without a user id is rejected before any lookup.
        if (userId == null) {
            throw new ServiceException("refreshToken无效！");
        }
        Admin user = userProviderService.selectUserById(userId);
        if (user == null) {
            throw new ServiceException(-1, "账号不存在，token刷新失败！");
        }
        // Reads the secret from Redis under the getTokenSecret key and falls back to the user's
        // password.
        String secret = getTokenSecret(user);
        boolean verify = JwtUtil.verify(refreshToken, secret);
        if (!verify) {
            throw new ServiceException(-1, "token刷新失败！");
        }
        // Both tokens are reissued from current Admin data with the secret just used for
        // verification.
        String newToken = JwtUtil.createToken(user.getUsername(), user.getId(), user.getName(), ip, secret, Constant.TOKEN_EXPIRE_TIME);
        String newRefreshToken = JwtUtil.createToken(user.getUsername(), user.getId(), secret, Constant.TOKEN_REFRESH_TIME);
        // Writing the secret again restarts its days-based expiry.
        stringRedisTemplate.opsForValue().set(RedisKey.getTokenSecret(user.getId()), secret, Constant.TOKEN_SECRET_EXPIRE_TIME, TimeUnit.DAYS);
        return new LoginData(newToken, newRefreshToken);
    }

    private String getTokenSecret(Admin user) {
        String secret = stringRedisTemplate.opsForValue().get(RedisKey.getTokenSecret(user.getId()));
        // On a cache miss the password becomes the secret and is cached, so tokens signed with the
        // password at login still verify.
        if (secret == null) {
            stringRedisTemplate.opsForValue().set(RedisKey.getTokenSecret(user.getId()), user.getPassword(), Constant.TOKEN_SECRET_EXPIRE_TIME, TimeUnit.DAYS);
            secret = user.getPassword();
        }
        return secret;
    }

    //从缓存中获取登陆后的用户信息，验证获取权限标识。
    public ShiroPrincipal getLoginUser(Long userId) {

        if (userId == null) {
            return null;
        }
        String loginUserKey = RedisKey.getAdminLoginUserKey(userId);
        // A cache hit returns the stored principal as is, without checking the forbidden flag
        // again.
        ShiroPrincipal principal = (ShiroPrincipal) redisTemplate.opsForValue().get(loginUserKey);
        if (principal == null) {
            principal = new ShiroPrincipal();
            Admin user = userProviderService.selectUserById(userId);
            // A missing user raises UnknownAccountException and a forbidden one
            // DisabledAccountException; both extend AuthenticationException, so JwtRealm callers
            // see an authentication failure.
            if (user == null) {
                throw new UnknownAccountException();
            } else if (user.getIsForbidden() == Constant.YES) {
                //账号禁用
                throw new DisabledAccountException();
            }
            principal.setUser(toggleSysUser(user));
            // 权限集合
            permissionsService.addRoleAndPerms(principal);
            redisTemplate.opsForValue().set(loginUserKey, principal, Constant.REDIS_PRINCIPAL_TIME, TimeUnit.MINUTES);
            return principal;
        }
        return principal;
    }

    /**
     * 类型转换，将Admin转换为登陆用户信息
     * @param admin
     * @return
     */
    public UserInfo toggleSysUser(Admin admin) {
        // The Admin token field holds the organization-user id as a decimal string; a null or
        // non-numeric value makes parseLong throw.
        String token = admin.getToken();

        //调用基础数据的接口，获取组织用户及其组织结构
        OrganizationUser user = organizationUserService.getUserInfoById(Long.parseLong(token));
        if (user == null) {
            throw new UnknownAccountException();
        }
        // The organization comes from the organization user's oid, and the area from the
        // organization's areaId; UserInfo takes the area's level.
        Organization org = organizationService.getOrgById(user.getOid());
        SysAreaV3OneVo area = sysAreaProvideService.getAreaByIdV3(org.getAreaId());
        UserInfo result = new UserInfo();
        result.setId(admin.getId());
        result.setUsername(admin.getUsername());
        result.setOid(user.getOid());
        result.setPhone(user.getTel());
        result.setAvatar(admin.getAvatar());
        result.setName(user.getUsername());
        result.setBirth(admin.getBirth());
        // The password travels in UserInfo because it serves as the JWT secret in
        // returnLoginInitParam and JwtRealm.
        result.setPassword(admin.getPassword());
        result.setAreaId(org.getAreaId());
        result.setLevel(area.getLevel());
        result.setToken(token);
        // 1：测试用户   0：非测试用户
        result.setIsTest(user.getIsTest());
        result.setSystemWideList(user.getSystemWideList());
        // Roles are looked up by the organization user's id, not the local Admin id.
        result.setRoleList(sysRoleV3Service.selectRoleListByUserId(user.getId()));

        return result;
    }
}
