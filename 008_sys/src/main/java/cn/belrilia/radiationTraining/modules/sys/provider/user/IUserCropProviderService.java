/*
 * Declares user operations tied to companies. These cover lookup by id, phone, token or cid,
 * registration and import of company staff, password and email changes keyed by phone, email or
 * user id, and grid listing and editing of users. They also cover bulk delete, forbid and reset.
 * Bulk operations take lists of ids plus the operator's id, and import has both single and list
 * forms that return the created SysUser records. Company-side lookups map user ids, cids and
 * tokens to CompanyInfo, CidTokenMapVo or SysUser lists.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.user;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CidTokenMapVo;
import cn.belrilia.radiationTraining.modules.sys.dto.user.UserToAdminDto;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.CorpStafferRegisterParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.EditCropParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.QueryUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterCompanyUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.SaveUserCropParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.UpdateHeadImgParam;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CompanyModifyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserCropListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserCropVo;

import java.util.List;
import java.util.Set;

public interface IUserCropProviderService {
    /**
     * Builds the UserToAdminDto view for one user id.
     */
    UserToAdminDto getUserDto(Long id);

    SysUser selectUserByPhone(String username);

    /**
     * Despite the method name, the single String argument is named idCard, so lookup is by that
     * value.
     */
    SysUser getUserByToken(String idCard);

    /**
     * Accepts a username plus any number of idCards, including none, and returns the new user's id
     * as a Long.
     */
    Long register(String username, String... idCards);

    void modifyPasswordByPhone(String phone, String password);

    void modifyPasswordByEmail(String email, String password);

    void modifyEmailByLoginUserId(String newEmail, Long userId);

    void modifyPasswordByOldPwd(String phone, String oldPwd, String newPwd);

    /**
     * Reports through the boolean whether the update by id took effect.
     */
    boolean updateById(SysUser user);

    /**
     * Returns one page of UserCropListVo rows for the Layui grid, shaped by the query parameter.
     */
    LayuiGridData<UserCropListVo> getUserList(QueryUserParam param);

    /**
     * Returns the basic UserCropVo, whereas getFullUserInfo returns the same type with
     * company-related staff details.
     */
    UserCropVo getUserVo(Long id);

    /**
     * 获取单位相关的员工信息
     * @param id 员工id
     * @return UserCropVo
     */
    UserCropVo getFullUserInfo(Long id);

    void saveUser(SaveUserCropParam param);

    /**
     * Deletes every listed user id and passes the operator id along with the request.
     */
    void del(List<Long> ids, Long operator);

    /**
     * Applies the forbidden state described by the parameter object.
     */
    void forbiddenUser(ForbiddenParam param);

    /**
     * Resets passwords for all listed ids, attributing the change to the operator id.
     */
    void resetPassword(List<Long> ids, Long operator);

    /**
     * 单位中心添加员工时先保存用户，再关联单位
     *
     * @param editCropParam saveUserParam
     */
    void saveUserAndCompany(EditCropParam editCropParam);

    /**
     * 单位人员导入
     *
     * @param param 参数
     * @return SysUser
     */
    SysUser corpImportSingleUser(CorpStafferRegisterParam param);

    /**
     * 单位人员批量导入
     *
     * @param item 参数
     * @return List of SysUser
     */
    List<SysUser> corpImportSingleUserList(List<CorpStafferRegisterParam> item);

    /**
     * 修改头像
     */
    void updateHeadImg(UpdateHeadImgParam param);

    /**
     * 单位用户注册
     *
     * @param param param
     */
    void companyUserRegister(RegisterCompanyUserParam param);


    /**
     * 使用用户名添加用户
     *
     * @param param registerParam
     * @return SysUser
     */
    SysUser registerByUsername(RegisterCompanyUserParam param);


    /**
     * Takes no input and returns nothing, so its work depends entirely on data the implementation
     * reads itself.
     */
    void genUnitAccount();

    /**
     * Looks up a single user by cid, while getByCidList does the same for many cids at once.
     */
    SysUser getByCid(Long cid);

    /**
     * 获取单位用户信息
     *
     * @param userId id
     * @return 用户信息
     */
    CompanyInfo getCompanyByUserId(Long userId);

    /**
     * 按单位标识查询单位账号id与标识的对应
     */
    List<CidTokenMapVo> getListByToken(List<Long> tokenList);

    /**
     * 获取所有单位用户令牌信息
     *
     * @return {@code Set<String>}
     */
    Set<String> getAllCompanyToken();

    /**
     * Takes a list of company modifications and returns a plain Object, so callers must know the
     * concrete result type.
     */
    Object modifyCompanyFromHSE(List<CompanyModifyVo> modifyList);

    List<SysUser> getByCidList(List<Long> cids);
}
