package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.modules.health.supervise.model.CreateUserModel;

import java.util.List;

/**
 * Stand-in for the maker's health-platform service of company accounts (no registry serves it).
 */
public interface ISysUserThirdService {

    /**
     * 为企业创建账号，已有账号的企业跳过
     *
     * @param cidList     企业id
     * @param loginUserId 操作人
     */
    boolean createSysUser(List<Long> cidList, Long loginUserId);

    /**
     * 批量创建账号
     */
    boolean create(List<CreateUserModel> list);

    /**
     * 回滚导入时创建的账号
     *
     * @param cidList 企业id
     */
    void rollbackImportUserData(List<Long> cidList);

    /**
     * 禁用、启用企业的账号
     *
     * @param cidList     企业id
     * @param flag        1：禁用 0：启用
     * @param loginUserId 操作人
     * @return 改动的账号数
     */
    int disableOrEnableUserByCidList(List<Long> cidList, Integer flag, Long loginUserId);

    /**
     * 重置密码
     *
     * @return 改动的账号数
     */
    int resetPasswordByUserId(Long userId, String password, Long loginUserId);
}
