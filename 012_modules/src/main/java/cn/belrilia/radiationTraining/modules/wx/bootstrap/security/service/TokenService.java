/*
 * Loads and caches the logged-in principal for a user id, and forwards user lookups, registration
 * and account binding to remote Dubbo provider services. getLoginUser reads Redis first. On a miss
 * it builds a ShiroPrincipal from the user record, the user info, the roles and permissions and
 * the first company, then stores it for Constant.REDIS_PRINCIPAL_TIME minutes. A cached principal
 * is returned as it is, so role or company changes show up only after the entry expires or is
 * removed.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.IUserInfoProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.User;

import javax.annotation.Resource;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authc.AuthenticationException;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 描述：身份验证服务
 */
@Service
@RequiredArgsConstructor
public class TokenService {

    @DubboReference
    private IUserProviderService userService;
    @DubboReference
    private IUserInfoProviderService userInfoProviderService;
    private final PermissionsService permissionsService;
    @Resource
    private RedisTemplate<String, ShiroPrincipal> redisTemplate;
    @DubboReference
    private ISysCompanyStaffProviderService companyStaffProviderService;


    /**
     * 获取认证的角色集合与权限集合
     */
    public void doGetAuthorizationInfo(ShiroPrincipal shiroPrincipal) {
        permissionsService.addRoleAndPerms(shiroPrincipal);
    }

    /**
     * 获取用户，优先从缓存中获取
     */
    public ShiroPrincipal getLoginUser(Long userId) {
        // A null id returns null without touching Redis.
        if (userId == null) {
            return null;
        }
        String loginUserKey = RedisKey.getWXLoginUserKey(userId);

        // 尝试从Redis中获取登录用户信息
        ShiroPrincipal shiroPrincipal = redisTemplate.opsForValue().get(loginUserKey);

        // 如果没有从Redis中获取到，重新加载用户信息
        if (shiroPrincipal == null) {
            shiroPrincipal = new ShiroPrincipal();

            // An unknown id throws AuthenticationException, and nothing is cached.
            SysUser sysUser = userService.selectUserById(userId);
            if (sysUser == null) {
                throw new AuthenticationException("用户不存在，授权失败！");
            }

            // The user must be set before the next line, because getUserId reads user.getId().
            shiroPrincipal.setUser(new User(sysUser));
            shiroPrincipal.setUserInfo(userInfoProviderService.getUserInfo(shiroPrincipal.getUserId()));
            permissionsService.addRoleAndPerms(shiroPrincipal);

            //初始化公司信息
            initCompanyInfo(shiroPrincipal);

            // Cached under the per-user key, so the next call within the timeout returns this same
            // stored value directly.
            redisTemplate.opsForValue().set(loginUserKey, shiroPrincipal, Constant.REDIS_PRINCIPAL_TIME, TimeUnit.MINUTES);
            return shiroPrincipal;
        } else {
            // 如果Redis中存在，直接返回
            return shiroPrincipal;
        }
    }

    public SysUser selectUserByPhone(String phone) {
        return userService.selectUserByPhone(phone);
    }
    public void register(String phone) {
        userService.register(phone);
    }
    public SysUser getUserByUsername(String username, Integer userType) {
        return userService.getUserByUsername(username, userType);
    }

    public SysUser getUserByToken(String username, Integer userType) {
        return userService.getUserByToken(username, userType);
    }

    private void initCompanyInfo(ShiroPrincipal shiroPrincipal) {
        List<CompanyListVo> companyInfoList = companyStaffProviderService.getByUidAndSource(shiroPrincipal.getUserId(), null);
        // Only the first entry of the list is used; an empty list or a null first entry leaves cid
        // and companyName null.
        if (CollectionUtils.isEmpty(companyInfoList) || companyInfoList.get(0) == null) {
            return;
        }
        shiroPrincipal.setCid(companyInfoList.get(0).getId());
        shiroPrincipal.setCompanyName(companyInfoList.get(0).getName());
    }

    public void bindZlbUserId(Long gjUserId, String zlbUserId) {
        userService.bindZlbUserId(gjUserId, zlbUserId);
    }

}
