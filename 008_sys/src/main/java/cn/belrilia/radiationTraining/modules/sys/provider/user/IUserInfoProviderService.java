package cn.belrilia.radiationTraining.modules.sys.provider.user;

import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo;

/**
 * Builds full info in two directions: a user by user id, and a company by company id.
 */
public interface IUserInfoProviderService {
    /**
     * 获取用户完整信息
     *
     * @param userId id
     * @return 完整信息
     */
    UserInfo getUserInfo(Long userId);

    /**
     * 获取单位完整信息
     *
     * @param companyId id
     * @return 完整信息
     */
    CompanyInfo getCompanyInfo(Long companyId);
}
