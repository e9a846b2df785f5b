package cn.belrilia.radiationTraining.modules.sys.service.user;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.CorpStafferRegisterParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.QueryUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterCompanyUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterXhUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.SaveUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.EditUserParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CidTokenMapVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserCropListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserListVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 用户表 服务类
 * </p>
 */
public interface ISysUserService extends IService<SysUser> {

    /**
     * 根据手机号查询用户
     *
     * @param phone
     * @return
     */
    SysUser selectUserByPhone(String phone);

    /**
     * 根据token，查询用户信息
     *
     * @param token
     * @return
     */
    SysUser getUserByToken(String token);

    /**
     * 根据token、type查询用户信息
     *
     * @param token
     * @return
     */
    SysUser getUserByToken(String token, Integer userType);

    /**
     * 根据username,type查询用户信息
     *
     * @param username
     * @return
     */
    SysUser getUserByUsername(String username, Integer userType);

    /**
     * 根据手机号查询用户信息
     *
     * @param phone
     * @return
     */
    SysUser getUserByPhone(String phone);

    /**
     * 根据单位id与用户token查询单位用户信息
     *
     * @param companyId 单位id
     * @param userToken 用户token code
     * @return 用户信息
     */
    SysUser getCompanyUserByToken(Long companyId, Integer userToken);

    /**
     * 根据身份证号、用户id检查 身份证号对应用户是否存在
     *
     * @param userId 当前用户id（可为null）
     * @param idCard 身份证号
     * @return java.lang.Boolean
     */
    boolean checkIdcard(Long userId, String idCard);

    /**
     * 用户注册
     *
     * @param username 用户名称
     * @param roles    用户角色
     * @return java.lang.Long 用户id
     */
    Long register(String username, String... roles);

    /**
     * 修改密码
     *
     * @param phone    手机号
     * @param password 新密码
     */
    void modifyPasswordByPhone(String phone, String password);

    /**
     * 修改密码
     *
     * @param email    邮箱
     * @param password 新密码
     */
    void modifyPasswordByEmail(String email, String password);

    /**
     * 修改密码
     *
     * @param mobile      手机号
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    void modifyPasswordByOldPwd(String mobile, String oldPassword, String newPassword);

    /**
     * 旧密码修改密码
     *
     * @param oldPassword
     * @param newPassword
     * @param userId
     */
    void modifyPasswordByOldPwd(Long userId, String oldPassword, String newPassword);

    /**
     * 获取用户列表
     *
     * @param param 参数
     * @return 用户列表
     */
    LayuiGridData<UserListVo> getUserList(QueryUserParam param);

    /**
     * 保存用户信息
     *
     * @param param 保存用户信息
     */
    void saveUser(SaveUserParam param);

    /**
     * 批量删除
     *
     * @param ids         id列表
     * @param tokenType   用户类型
     * @param loginUserId 当前用户
     */
    void del(List<Long> ids, Integer tokenType, Long loginUserId);

    /**
     * 重置用户密码
     *
     * @param ids         id列表
     * @param loginUserId 当前用户
     */
    void resetPassword(List<Long> ids, Long loginUserId);

    /**
     * 用户禁用 or 取消禁用
     *
     * @param param 参数 ForbiddenParam
     */
    void forbiddenUser(ForbiddenParam param);

    /**
     * 获取用户列表
     *
     * @param param 查询参数
     */
    LayuiGridData<UserCropListVo> getUserCropList(QueryUserParam param);

    /**
     * 根据用户邮箱查询用户信息
     *
     * @param email 邮箱
     */
    SysUser getUserByEmail(String email);

    /**
     * 根据邮箱、用户id检查邮箱对应用户是否存在
     *
     * @param userId 当前用户id（可为null）
     * @param email  邮箱
     * @return java.lang.Boolean
     */
    boolean checkEmail(String email, Long userId);

    /**
     * 个人账号注册
     *
     * @param param
     * @return
     */
    SysUser personalUserRegister(RegisterUserParam param);

    /**
     * 个人逛逛开账号注册
     *
     * @param param
     * @return
     */
    SysUser personalUserRegisterForXh(RegisterXhUserParam param);

    /**
     * 便于数据导入 创建用户账号
     *
     * @param params 参数
     */
    void createUserForImport(List<RegisterUserParam> params);

    /**
     * 单位用户注册
     *
     * @param param 注册参数
     */
    void companyUserRegister(RegisterCompanyUserParam param);

    /**
     * 根据用户名注册单位用户
     *
     * @param param
     * @return 返回用户信息
     */
    SysUser companyUserRegisterByUsername(RegisterCompanyUserParam param);

    /**
     * 生成单位账号
     */
    void genUnitAccount();

    /**
     * 手动生成单位体系账号
     *
     * @param companyId 单位id
     */
    void manuallyGenUnitAccount(Long companyId);

    /**
     * 使用邮箱、身份证、手机号等信息，导入单位员工
     *
     * @param param 参数
     */
    SysUser corpImportSingleUser(CorpStafferRegisterParam param);

    /**
     * 使用邮箱、身份证等信息，导入单位员工
     *
     * @param stafferList 参数列表
     */
    List<SysUser> corpImportSingleUserList(List<CorpStafferRegisterParam> stafferList);

    /**
     * 根据邮箱，查询单个用户
     *
     * @param email
     * @return
     */
    SysUser getOneByEmail(String email);

    /**
     * 根据身份证号查询单个用户
     *
     * @param idcard
     * @return
     */
    SysUser getOneByIdCard(String idcard);

    /**
     * 修改个人账号信息
     *
     * @param param 参数
     */
    void editPersonal(EditUserParam param);

    /**
     * 向逛逛个人开通修改账号信息
     *
     * @param param 参数
     */
    void editXhPersonal(EditUserParam param);

    /**
     * 修改密码
     *
     * @param password 新密码
     */
    void modifyPassword(Long userId, String password);

    /**
     * 修改邮箱
     *
     * @param email 邮箱
     */
    void modifyEmailByLoginUserId(String email, Long loginUserId);

    /**
     * 根据cid获取用户信息
     *
     * @param cid 培训系统id
     * @return
     */
    SysUser getByCid(Long cid);

    /**
     * 根据cid列表获取用户信息
     *
     * @param cid 培训系统id
     * @return
     */
    List<SysUser> getByCIDList(List<Long> cid);

    /**
     * 根据token列表，查询用户列表
     *
     * @param tokens
     * @return
     */
    List<CidTokenMapVo> getListByToken(List<Long> tokens);

    /**
     * 查询所有的单位用户token
     *
     * @return
     */
    Set<String> getAllCompanyToken();

    /**
     * 根据登陆用户token，更新用户信息
     *
     * @param user 用户
     * @return 此用户在培训系统的cid
     */
    Long updateUserByToken(SysUser user);

    /**
     * 根据userId获取入训时间
     *
     * @param userId 用户id
     * @return 入训时间
     */
    Integer getEnrollTime(Long userId);

    /**
     * 批量修改个人账户信息
     *
     * @param ids         id列表
     * @param status      状态（是否禁用）
     * @param loginUserId 当前用户id
     */
    void ifCanEditPersonalUserBatch(List<Long> ids, String msg, Integer status, Integer tokenCode, Long loginUserId);

    /**
     * 检查个人账户能否移除
     *
     * @param ids id列表
     */
    void ifCanRmForPersonal(List<Long> ids, String msg, Integer status, Integer tokenCode);

    /**
     * 定期修改密码
     */
    void changePasswordRegularly();

    /**
     * 根据zlbId查询用户信息
     *
     * @param zlbCid
     * @return
     */
    SysUser getUserByZlbUserId(String zlbCid);

    /**
     * 查询所有的用户个人中心的用户ID
     *
     * @return
     */
    List<Long> selectAllWxUserId();

    /**
     * 解绑个人中心用户ID
     *
     * @param uid
     */
    void unbindZlbUserId(Long uid);

    /**
     * 绑定身份证号
     */
    void bindIdcard(Long userId, String idcard, String username, Integer tokenCode, Long loginUserId);

    /**
     * 查询同名用户数量
     *
     * @param username 用户名
     * @return long
     */
    long getSameUsernameCount(String username);

    /**
     * 更改用户最后登录迷你培训时间
     *
     * @param userId 用户id
     */
    void modifyLoginMsStatus(Long userId);
}
