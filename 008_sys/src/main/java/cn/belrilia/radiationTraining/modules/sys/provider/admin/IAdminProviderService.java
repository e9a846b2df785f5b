package cn.belrilia.radiationTraining.modules.sys.provider.admin;

import cn.belrilia.radiationTraining.modules.sys.entity.admin.Admin;

/**
 * Admin access by id or token, plus registration under an organization and updating by id.
 */
public interface IAdminProviderService {

    /**
     * 通过id查询用户
     *
     * @param userId
     * @return
     */
    Admin selectUserById(Long userId);


    Admin registerByUsername(String username, String password, Long organizationId, String realName);


    boolean updateById(Admin admin);

    Admin getByThirdToken(String token);
}
