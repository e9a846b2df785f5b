/*
 * Serves login-side identity data over Dubbo. Given a user id, it returns either the UserInfo or
 * the CompanyInfo object by forwarding to the user-info service or the company service, with no
 * logic of its own.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.user.info;

import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysCompanyService;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysUserInfoService;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * @description: 用户信息提供方（SysUserInfo）
 * @pojoName: UserInfoProviderService
 **/
@DubboService
@RequiredArgsConstructor
public class UserInfoProviderService implements IUserInfoProviderService {

    private final ISysUserInfoService sysUserInfoService;
    private final ISysCompanyService sysCompanyService;
    private final ISysAreaService sysAreaService;

    /**
     * 根据userId获取UserInfo信息
     * @param userId
     * @return
     */
    @Override
    public UserInfo getUserInfo(Long userId) {
        // The lookup key is the user id, not a company or info-record id.
        return sysUserInfoService.getUserInfo(userId);
    }

    /**
     * 根据userId获取CompanyInfo信息
     *
     * @param userId
     * @return
     */
    @Override
    public CompanyInfo getCompanyInfo(Long userId) {
        // Finds the company through the user id that owns it, so one account resolves to its
        // company without the caller knowing the company id.
        return sysCompanyService.getCompanyInfo(userId);
    }
}
