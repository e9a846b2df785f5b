/*
 * Declares the operations on back-office admin users. They cover lookups that each return one
 * Admin (by id, phone, username or either token form), registration by phone or by username, and
 * an update that returns a boolean. They also cover paged listing and detail views, plus add,
 * edit, delete, enable or disable, and reset-to-default-password.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.admin;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.sys.entity.admin.Admin;
import cn.belrilia.radiationTraining.modules.sys.param.admin.AddAdminParam;
import cn.belrilia.radiationTraining.modules.sys.param.admin.ForbiddenUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.admin.SaveAdminParam;
import cn.belrilia.radiationTraining.modules.sys.vo.admin.AdminListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.admin.AdminVo;

/**
 * Only the contract is declared here, so any null or duplicate handling in these methods comes
 * from whatever implements it.
 */
public interface IAdminProviderService {

    /**
     * 通过id查询用户
     *
     * @param userId
     * @return
     */
    Admin selectUserById(Long userId);


    /**
     * Unlike register, which takes only a phone, this variant takes a password, an organization id
     * and a real name, and returns the created Admin.
     */
    Admin registerByUsername(String username, String password, Long organizationId, String realName);


    /**
     * Takes a whole Admin entity and reports the outcome as a boolean instead of returning the
     * entity.
     */
    boolean updateById(Admin admin);

    /**
     * This and getByToken both resolve an Admin from a single string, so callers must choose the
     * lookup that matches the token's source.
     */
    Admin getByThirdToken(String token);

    /**
     * 通过手机号查询后台用户
     */
    Admin selectUserByPhone(String phone);

    /**
     * 通过账号查询后台用户
     */
    Admin selectUserByUsername(String username);

    /**
     * 通过基础数据平台用户标识（账号）查询后台用户
     */
    Admin getByToken(String username);

    /**
     * 以手机号注册后台用户
     */
    void register(String phone);

    /**
     * 后台用户列表
     */
    LayuiGridData<AdminListVo> getUserList(PageParam param);

    /**
     * 后台用户详情
     */
    AdminVo getUser(Long userId);

    /**
     * 编辑后台用户
     */
    void saveUser(SaveAdminParam param);

    /**
     * 新增后台用户
     */
    void addUser(AddAdminParam param);

    /**
     * 删除后台用户
     */
    void del(Long id, Long operator);

    /**
     * 禁用、启用后台用户
     */
    void forbiddenUser(ForbiddenUserParam param);

    /**
     * 重置为默认密码
     */
    void resetPassword(IdsParam param);
}
