package cn.belrilia.radiationTraining.modules.sys.provider.user;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.dto.user.UserToAdminDto;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.QueryUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterXhUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.SaveUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.UpdateHeadImgParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.EditUserParam;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.HSEUserInfoVo;

import java.util.List;

/**
 * User lookups, registration, password changes and batch edits. Several overloads differ only by
 * an extra type argument that narrows the match.
 */
public interface IUserProviderService {
    UserToAdminDto getUserDto(Long userId);

    SysUser selectUserByPhone(String username);

    /**
     * Single-argument form. The overload below also filters by user type.
     */
    SysUser getUserByToken(String idCard);

    /**
     * 通过证件号码和type获取用户
     *
     * @param idCard id card
     * @param type   type
     * @return SysUser
     */
    SysUser getUserByToken(String idCard, Integer type);

    /**
     * 通过用户名（身份证号）和用户类型获取用户
     *
     * @param username username
     * @param type     类型
     * @return SysUser
     */
    SysUser getUserByUsername(String username, Integer type);

    /**
     * 获取个人用户（type=1）通过手机号
     *
     * @param username 手机号
     *
     * @return SysUser
     */
    SysUser getUserByPhone(String username);

    /**
     * 通过id获取用户
     *
     * @param id 用户Id
     * @return user
     */
    SysUser getUserById(Long id);

    /**
     * 获取全量信息通过用户id
     *
     * @param id 用户id
     * @return 全量信息
     */
    SysUser getFullUserInfoById(Long id);

    /**
     * 获取单位人员用户
     * 除了单位管理员：type = 2
     * 普通员工：type = 3
     * 单位负责人：type = 5
     *
     * @param id id
     * @return 用户信息
     */
    SysUser getCompanyUserByToken(Long id);

    /**
     * 根据id查询user
     *
     * @param userId id
     * @return SysUser
     */
    SysUser selectUserById(Long userId);

    /**
     * 注册单位用户
     *
     * @param username  用户名
     * @param idCards 证件号
     * @return uid
     */
    Long register(String username, String... idCards);

    /**
     * Argument names differ from the company-side version (username and encode, not phone and
     * password).
     */
    void modifyPasswordByPhone(String username, String encode);

    void modifyPasswordByEmail(String email, String password);

    // 个人用户修改密码
    void modifyPasswordByOldPwd(String username, String oldPassword, String newPassword);

    /**
     * 通过id来修改密码
     *
     * @param userId  id
     * @param oldPassword oldPwd
     * @param newPassword newPwd
     */
    void modifyPasswordByOldPwd(Long userId, String oldPassword, String newPassword);

    /**
     * Returns a boolean result instead of throwing, so callers should check it.
     */
    boolean updateById(SysUser user);

    LayuiGridData<UserListVo> getUserList(QueryUserParam param);

    UserVo getUserVo(Long id);

    void saveUser(SaveUserParam param);

    void del(List<Long> ids, Long operator);

    void forbiddenUser(ForbiddenParam param);

    void resetPassword(List<Long> ids, Long operator);

    /**
     * 单位中心直接注册人员信息
     *
     * @param param : 保存用户 param 对象,单位id
     */
    SysUser personalUserRegister(RegisterUserParam param);

    /**
     * 使用用户名注册
     *
     * @param param 用户注册 param 对象
     * @return user
     */
    SysUser personalUserRegisterForXh(RegisterXhUserParam param);

    /**
     * Batch creation that returns nothing. The company import returns the created users.
     */
    void createUserForImport(List<RegisterUserParam> param);

    SysUser getOneByEmail(String email);

    SysUser getOneByIdCard(String idCard);

    void editPersonal(EditUserParam param);

    void editXhPersonal(EditUserParam param);

    PersonalUserVo getPersonalUserInfo(Long id);

    /**
     * Changes the password by id without checking an old one. The modifyPasswordByOldPwd overloads
     * require the old password.
     */
    void modifyPassword(Long id, String password);

    /**
     * 获取用户头像
     * @param id id
     * @return 头像路径
     */
    String getPhotoUrl(Long id);

    void updateHeadImg(UpdateHeadImgParam param);

    /**
     * Takes the id, username and id card together in one call.
     */
    HSEUserInfoVo getHSEPersonalInfo(Long id, String username, String idCard);

    /**
     * Returns a boxed Integer, which may be null.
     */
    Integer getEnrollTime(Long id);

    /**
     * 判断是否能编辑个人用户列表
     *
     * @param ids     ids
     * @param keyword keyword
     * @param type    type
     * @param status  status
     * @param cid     cid
     */
    void ifCanEditPersonalUserBatch(List<Long> ids, String keyword, Integer type, Integer status, Long cid);

    /**
     * 判断是否能删除个人用户列表
     *
     * @param ids     ids
     * @param keyword keyword
     * @param type    type
     * @param status  status
     */
    void ifCanRmForPersonal(List<Long> ids, String keyword, Integer type, Integer status);

    /**
     * Takes no arguments, so it runs over the whole user set, not one user.
     */
    void changePasswordRegularly();

    /**
     * 手动点击同步用户信息
     *
     * @param companyId companyId
     */
    void manuallyGenUnitAccount(Long companyId);

    /**
     * The external zlb user id is a String, while internal ids are Long.
     */
    SysUser getUserByZlbUserId(String userId);

    void bindZlbUserId(Long id, String zlbUserId);

    /**
     * Carries both the old and new id card, plus the user type and the operator id in createBy.
     */
    void updateIdcard(Long userId, String oldIdCard, String newIdCard, Integer type, Long createBy);

    /**
     * Returns ids only, not user records.
     */
    List<Long> listAllWxUserId();

    /**
     * 根据用户名获取相同用户名的数量
     *
     * @param username 用户名
     * @return long
     */
    long getSameUsernameCount(String username);

    /**
     * 更新用户手机号
     * @param id 用户id
     * @param mobile 手机号
     */
    void updatePhoneForZlb(Long id, String mobile);
}
