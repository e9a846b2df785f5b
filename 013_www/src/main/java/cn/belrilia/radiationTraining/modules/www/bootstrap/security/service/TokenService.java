/*
 * Rebuilds and caches the logged-in user's ShiroPrincipal and passes other calls straight to
 * remote user and company services. getLoginUser reads the principal from Redis under the
 * login-user key that LoginService also writes, and on a miss reloads the user, personal or
 * company details and roles, then stores the result for REDIS_PRINCIPAL_TIME minutes. Role and
 * permission loading is delegated to PermissionsService on both the login path and this reload
 * path.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.service;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.enums.user.SysUserTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterCompanyUserParam;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserCropProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.IUserInfoProviderService;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.User;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authc.AuthenticationException;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Token Service
 **/
@Service
public class TokenService {
    
    @DubboReference
    private IUserProviderService userService;
    
    @DubboReference
    private IUserCropProviderService userCropService;
    
    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;
    
    @DubboReference
    private IUserInfoProviderService userInfoProviderService;
    
    private final PermissionsService permissionsService;
    
    /**
     * Reads and writes the principal cached under the login-user key.
     */
    @Resource
    private RedisTemplate<String, ShiroPrincipal> redisTemplate;
    
    public TokenService(PermissionsService permissionsService){
        this.permissionsService = permissionsService;
    }
    
    /**
     * Adds roles and permissions to the given principal in place; LoginService calls it before
     * building tokens.
     */
    public void doGetAuthorizationInfo(ShiroPrincipal principal) {
        permissionsService.addRoleAndPerms(principal);
    }
    
    /**
     * A null id returns null instead of throwing, but an id with no user row throws
     * AuthenticationException.
     */
    public ShiroPrincipal getLoginUser(Long userId) {
        if (userId == null) {
            return null;
        }
        
        // 从缓存中取
        String loginUserKey = RedisKey.getLoginUserKey(userId);
        ShiroPrincipal principal = redisTemplate.opsForValue().get(loginUserKey);
        // Cache miss: the principal is rebuilt following the same steps as
        // LoginService.returnLoginInitParam, minus issuing tokens.
        if (principal == null) {
            // 说明过期了，需要再次从db中取
            principal = new ShiroPrincipal();
            SysUser user = userService.selectUserById(userId);
            if (user == null) {
                throw new AuthenticationException("用户不存在，授权失败！");
            }
            // User type and id are read through this User, so it must be set before the branch
            // below.
            principal.setUser(new User(user));
            
            // 用户数据查询
            if(Objects.equals(principal.getUserType(), SysUserTypeEnum.USER.getValue())){
                // 个人
                principal.setUserInfo(userInfoProviderService.getUserInfo(principal.getUserId()));
            }else {
                // 企业
                HseCompanyVo vo = hseCompanyProviderService.getInfoById(user.getToken().longValue());
                // Here the company is looked up by the user's token field as a long; its fields
                // are copied into CompanyInfo the same way as at login.
                CompanyInfo companyInfo = new CompanyInfo();
                companyInfo.setId(vo.getId());
                companyInfo.setName(vo.getName());
                companyInfo.setCreditCode(vo.getUnifiedSocialCc());
                companyInfo.setContactTel(vo.getCompanyContactTel());
                companyInfo.setContact(vo.getOccManagerName());
                companyInfo.setAreaId(vo.getAreaId());
                companyInfo.setAreaAddress(vo.getRegisterAddress());
                companyInfo.setIndustryCode(String.valueOf(vo.getIndustryCategory()));
                companyInfo.setBelongType(vo.getBelongType());
    
                principal.setCompanyInfo(companyInfo);
            }
            
            // 取角色及权限
            permissionsService.addRoleAndPerms(principal);
            
            // 设置缓存
            redisTemplate.opsForValue().set(loginUserKey, principal, Constant.REDIS_PRINCIPAL_TIME, TimeUnit.MINUTES);
            // The rebuilt principal is cached for REDIS_PRINCIPAL_TIME minutes, so later calls
            // skip the remote services until it expires.
            return principal;
        }
        return principal;
    }
    
    public SysUser registerByUsername(RegisterCompanyUserParam param){
        return userCropService.registerByUsername(param);
    }
    
    /**
     * The username is passed as the token argument of getUserByToken, with the enum's value as the
     * user type.
     */
    public SysUser getByUsername(String username, SysUserTypeEnum userTypeEnum){
        return userService.getUserByToken(username, userTypeEnum.getValue());
    }
    
    public SysUser getCompanyUserByToken(Long token){
        return userService.getCompanyUserByToken(token);
    }
    
    public void updateById(SysUser user){
        userCropService.updateById(user);
    }
    
    public CompanyInfo getCompanyByUserId(Long userId){
        return userCropService.getCompanyByUserId(userId);
    }
    
}
