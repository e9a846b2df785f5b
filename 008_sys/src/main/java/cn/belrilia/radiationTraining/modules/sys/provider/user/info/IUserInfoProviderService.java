package cn.belrilia.radiationTraining.modules.sys.provider.user.info;

import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo;

/**
 * description ：用户信息项目服务
 */
public interface IUserInfoProviderService {

    /**
     * 获取用户信息
     * @param id
     * @return
     */
    UserInfo getUserInfo(Long id);


    /**
     * 获取公司信息
     * @param id
     * @return
     */
    CompanyInfo getCompanyInfo(Long id);
}
