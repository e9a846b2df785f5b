/*
 * Manages user accounts on top of the MyBatis-Plus service base. It covers lookups by phone,
 * token, username, email, ID card and external id, password changes, and registration of personal,
 * company and imported users. It also handles admin actions such as delete, reset and forbid. Most
 * writes build a SysUser entity and persist it with save, updateById or saveOrUpdate, while
 * multi-table flows also write SysUserInfo, SysCompany and company staff rows through the injected
 * services inside one Spring transaction. Passwords are stored as CommonsUtils.encryptPassword of
 * the plain value with a salt saved beside it, so any write must replace both fields together.
 * Company accounts keep an HSE company id in the token column, which links them to the synced HSE
 * company records.
 */
package cn.belrilia.radiationTraining.modules.sys.service.user.impl;

import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainAttendModel;
import cn.belrilia.modules.health.supervise.model.onlineTrain.TrainStaffInfoModel;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISyncTrainInfoService;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.AccountUtil;
import cn.belrilia.radiationTraining.core.framework.utils.CommonsUtils;
import cn.belrilia.radiationTraining.core.framework.utils.Digests;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.dao.user.SysUserMapper;
import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.MsgDto;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseBackCompany;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompany;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompanyStaff;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysUserInfo;
import cn.belrilia.radiationTraining.modules.sys.enums.hse.IdcardTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.sys.MsgTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.user.CompanyResourceEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.user.SysUserResourceEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.user.SysUserTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.CorpStafferRegisterParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.QueryUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterCompanyUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterXhUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.SaveUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.UserTrainTimesParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.EditUserParam;
import cn.belrilia.radiationTraining.modules.sys.service.hse.IHseBackCompanyService;
import cn.belrilia.radiationTraining.modules.sys.service.hse.IHseCompanyService;
import cn.belrilia.radiationTraining.modules.sys.service.sys.IEmailService;
import cn.belrilia.radiationTraining.modules.sys.service.sys.IMsgService;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysUserService;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysCompanyService;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysCompanyStaffService;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysUserInfoService;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CidTokenMapVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserCropListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserListVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Because the class extends ServiceImpl, getOne, getById, save, updateById, saveOrUpdate, update
 * and removeByIds all act on the SysUser table through SysUserMapper (baseMapper). Custom SQL such
 * as the token, ID-card and enrollment lookups goes straight to baseMapper.
 */
@Slf4j
@Service
public class SysUserServiceImpl extends ServiceImpl<SysUserMapper, SysUser> implements ISysUserService {

    @Value(Constant.DEFAULT_PASSWORD)
    private String defaultPassword;

    @Autowired
    private ISysAreaService sysAreaService;

    /**
     * Spring proxy of this same service; ifCanRM calls getEnrollTime through it rather than on
     * this.
     */
    @Autowired
    private ISysUserService userService;

    @Autowired
    private ISysUserInfoService userInfoService;

    /**
     * Used only for getInfoByUID in the edit-permission check; companyStaffService below has the
     * same type and does the saving and deleting of staff links.
     */
    @Autowired
    private ISysCompanyStaffService sysCompanyStaffService;

    @Autowired
    private ISysCompanyService companyService;

    /**
     * Supplies the HSE company list to genUnitAccount and manuallyGenUnitAccount;
     * hseBackCompanyService below, of the same type, does the single-login sync.
     */
    @Autowired
    private IHseBackCompanyService backCompanyService;

    @Autowired
    private IHseCompanyService hseCompanyService;

    @Autowired
    private ISysCompanyStaffService companyStaffService;

    @Autowired
    private IMsgService msgService;

    @Autowired
    private IEmailService emailService;

    /**
     * Runs the reset-password emails on a pool thread, so resetPassword returns without waiting
     * for mail delivery.
     */
    @Autowired
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;

    @Autowired
    private IHseBackCompanyService hseBackCompanyService;

    /**
     * Remote Dubbo service resolved through the registry named public_nacos at a pinned interface
     * version.
     */
    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;

    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * Remote training-sync service; coverHSEInfo sends it a TrainAttendModel and treats a non-null
     * message in the reply as an error.
     */
    @DubboReference(registry = "public_nacos")
    private ISyncTrainInfoService syncTrainInfoService;

    /**
     * Returns the first user with this exact phone, whatever its type or valid flag, or null for
     * an empty phone. The limit 1 clause keeps getOne from throwing when several rows share the
     * phone.
     */
    @Override
    public SysUser selectUserByPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return null;
        }
        LambdaQueryWrapper<SysUser> queryWrapper = Wrappers.<SysUser>lambdaQuery()
                .eq(SysUser::getPhone, phone)
                .last("limit 1");
        return getOne(queryWrapper);
    }

    /**
     * An empty token short-circuits to null before any query; otherwise it passes null as the user
     * type to the mapper's token query.
     */
    @Override
    public SysUser getUserByToken(String token) {
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        return baseMapper.getUserByToken(token, null);
    }

    @Override
    public SysUser getUserByToken(String token, Integer userType) {
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        return baseMapper.getUserByToken(token, userType);
    }

    /**
     * Matches username, user type and the valid flag together, so the same username may exist
     * under another type or on invalid rows.
     */
    @Override
    public SysUser getUserByUsername(String username, Integer userType) {
        if (StringUtils.isEmpty(username)) {
            return null;
        }
        LambdaQueryWrapper<SysUser> queryWrapper = Wrappers.<SysUser>lambdaQuery()
                .eq(SysUser::getUsername, username)
                .eq(SysUser::getUserType, userType)
                .eq(SysUser::getIsValid, Constant.YES)
                .last("limit 1");
        return getOne(queryWrapper);
    }

    /**
     * An empty phone returns null without querying; the matching rules are those of the mapper's
     * getUserByPhone SQL.
     */
    @Override
    public SysUser getUserByPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return null;
        }
        return baseMapper.getUserByPhone(phone);
    }

    /**
     * Company accounts hold an HSE company id in the token column. This finds the valid account
     * for that id and user type, or returns null when the id is null. genUnitAccount and
     * companyUserRegisterByUsername both look accounts up this way before deciding between insert
     * and update.
     */
    @Override
    public SysUser getCompanyUserByToken(Long token, Integer userType) {
        if (token == null) {
            return null;
        }
        LambdaQueryWrapper<SysUser> queryWrapper = Wrappers.<SysUser>lambdaQuery()
                .eq(SysUser::getToken, token)
                .eq(SysUser::getUserType, userType)
                .eq(SysUser::getIsValid, Constant.YES)
                .last("limit 1");
        return getOne(queryWrapper);
    }

    /**
     * True when the ID card is unbound or already belongs to userId. Example: with the card held
     * by user 7, checkIdcard(7, card) is true and checkIdcard(8, card) is false.
     */
    @Override
    public boolean checkIdcard(Long userId, String idcard) {
        SysUser exists = getOneByIdCard(idcard);
        return exists == null || exists.getId().equals(userId);
    }

    /**
     * Sets a password without checking the old one. It generates a new salt, re-hashes the
     * password, marks the account as changed and non-default, and records the change time. An
     * unknown id throws.
     */
    @Override
    public void modifyPassword(Long userId, String password) {
        SysUser user = getById(userId);
        if (user == null) {
            throw new ServiceException("账号不存在！");
        }
        String salt = Digests.salt();
        user.setPassword(CommonsUtils.encryptPassword(password, salt));
        user.setSalt(salt);
        user.setUpdateDate(LocalDateTime.now());
        user.setIsChangePwd(Constant.YES);
        user.setIsDefaultPwd(false);
        user.setPwdUpdateTime(new Date());
        updateById(user);
    }

    /**
     * The email is accepted when nobody holds it or the current holder is userId itself; otherwise
     * it throws. userId must refer to an existing row, because the selectById result is used
     * directly.
     */
    @Override
    public void modifyEmailByLoginUserId(String email, Long userId) {
        SysUser oneByEmail = getOneByEmail(email);
        if (oneByEmail != null) {
            if (!userId.equals(oneByEmail.getId())) {
                throw new ServiceException("邮箱已被使用");
            }
        }
        SysUser sysUser = baseMapper.selectById(userId);
        sysUser.setEmail(email);
        baseMapper.updateById(sysUser);
    }

    @Override
    public SysUser getByCid(Long cid) {
        return baseMapper.getByCid(cid);
    }

    @Override
    public List<CidTokenMapVo> getListByToken(List<Long> tokenList) {
        return baseMapper.getListByToken(tokenList);
    }

    @Override
    public Set<String> getAllCompanyToken() {
        return baseMapper.getAllCompanyToken();
    }

    /**
     * Resolves the row by the token turned into text, copies its id into sysUser and updates by
     * that id. The token must be non-null and match an existing user.
     */
    @Override
    public Long updateUserByToken(SysUser sysUser) {
        SysUser userId = getUserByToken(sysUser.getToken().toString());
        sysUser.setId(userId.getId());
        this.updateById(sysUser);
        return userId.getId();
    }

    /**
     * Returns null, not an empty list, for a null or empty id list, so callers must null-check.
     */
    @Override
    public List<SysUser> getByCIDList(List<Long> cidList) {
        if (CollectionUtils.isEmpty(cidList)) {
            return null;
        }
        return baseMapper.getByCIDList(cidList);
    }

    /**
     * Uses the same re-salt and re-hash as modifyPassword but finds the account by phone, and
     * leaves isChangePwd as it was.
     */
    @Override
    public void modifyPasswordByPhone(String phone, String newPassword) {
        SysUser user = getUserByPhone(phone);
        if (user == null) {
            throw new ServiceException("该用户不存在！");
        }
        String salt = Digests.salt();
        user.setPassword(CommonsUtils.encryptPassword(newPassword, salt));
        user.setSalt(salt);
        user.setUpdateDate(LocalDateTime.now());
        user.setIsDefaultPwd(false);
        user.setPwdUpdateTime(new Date());
        updateById(user);
    }

    /**
     * Same as the phone variant, but the account is found by a valid email through getUserByEmail.
     */
    @Override
    public void modifyPasswordByEmail(String email, String newPassword) {
        SysUser user = getUserByEmail(email);
        if (user == null) {
            throw new ServiceException("该用户不存在！");
        }
        String salt = Digests.salt();
        user.setPassword(CommonsUtils.encryptPassword(newPassword, salt));
        user.setSalt(salt);
        user.setUpdateDate(LocalDateTime.now());
        user.setIsDefaultPwd(false);
        user.setPwdUpdateTime(new Date());
        updateById(user);
    }

    /**
     * Verifies the old password by hashing it with the stored salt and comparing the result to the
     * stored hash. It then stores the new password under a new salt. Only the password, salt and
     * update date are written.
     */
    @Override
    public void modifyPasswordByOldPwd(String phone, String oldPassword, String newPassword) {
        SysUser user = this.selectUserByPhone(phone);
        if (user == null) {
            throw new ServiceException("查无该手机号！");
        }
        String password = user.getPassword();
        String encryptPassword = CommonsUtils.encryptPassword(oldPassword, user.getSalt());
        if (!password.equals(encryptPassword)) {
            throw new ServiceException("旧密码错误！");
        }
        String salt = Digests.salt();
        user.setPassword(CommonsUtils.encryptPassword(newPassword, salt));
        user.setSalt(salt);
        user.setUpdateDate(LocalDateTime.now());
        updateById(user);
    }

    /**
     * Checks run in this order: the account exists, the new password is not the configured
     * default, the old password hashes to the stored value, and the new password differs from the
     * old. Only after all pass are a fresh salt generated and the flags set to changed and
     * non-default.
     */
    @Override
    public void modifyPasswordByOldPwd(Long userId, String oldPassword, String newPassword) {
        SysUser user = this.getById(userId);
        if (user == null) {
            throw new ServiceException("账号不存在！");
        }

        if (defaultPassword.equals(newPassword)) {
            throw new ServiceException("不能修改为默认密码！");
        }
        String password = user.getPassword();
        String encryptPassword = CommonsUtils.encryptPassword(oldPassword, user.getSalt());
        if (!password.equals(encryptPassword)) {
            throw new ServiceException("旧密码错误！");
        }
        // The comparison must use the current salt, so it has to happen before the salt is
        // replaced below.
        if (user.getPassword().equals(CommonsUtils.encryptPassword(newPassword, user.getSalt()))) {
            throw new ServiceException("新密码与旧密码相同！");
        }
        String salt = Digests.salt();
        user.setPassword(CommonsUtils.encryptPassword(newPassword, salt));
        user.setSalt(salt);
        user.setIsChangePwd(Constant.YES);
        user.setUpdateDate(LocalDateTime.now());
        user.setIsDefaultPwd(false);
        user.setPwdUpdateTime(new Date());
        updateById(user);
    }

    /**
     * PageHelper.startPage applies only to the next mapper query, so getUserList is paged but the
     * per-row getUserTrainTimes calls after it are not. One UserTrainTimesParam is reused, with
     * its uid overwritten for each row, so this loop must stay sequential. The list is cast to
     * Page because PageHelper returns that type from the paged query.
     */
    @Override
    public LayuiGridData<UserListVo> getUserList(QueryUserParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<UserListVo> userList = baseMapper.getUserList(param);
        UserTrainTimesParam trainTimesParam = new UserTrainTimesParam(param.getIsSpecifiedUser());
        trainTimesParam.setAreaId(param.getAreaId());
        userList.stream().forEach(user -> {
            trainTimesParam.setUid(user.getId());
            user.setTrainingTimes(baseMapper.getUserTrainTimes(trainTimesParam));
        });
        // Username, name and email are masked only after the training counts are loaded, so the
        // grid never carries the full values.
        for (UserListVo vo : userList) {
            vo.setUsername(StringUtils.desensitizationUsernameNumber(vo.getUsername()));
            vo.setName(StringUtils.desensitizationName(vo.getName()));
            vo.setEmail(DesensitizedUtil.email(vo.getEmail()));
        }
        return new LayuiGridData<>((Page<UserListVo>) userList, param);
    }

    /**
     * Usernames containing an asterisk are rejected. The email must be free or already this id's,
     * and so must the username, which is checked among personal accounts only. saveOrUpdate then
     * inserts or updates by id.
     */
    @Override
    @Transactional
    public void saveUser(SaveUserParam param) {
        if (StrUtil.isNotBlank(param.getUserName()) && StrUtil.contains(param.getUserName(), "*")) {
            throw new ServiceException("用户名不能包含*符号");
        }
        SysUser user = new SysUser();
        user.setId(param.getId());
        user.setEmail(param.getEmail());
        user.setName(param.getName());
        user.setUsername(param.getUserName());
        user.setIsTest(param.getIsTest());
        if (!checkEmail(param.getEmail(), user.getId())) {
            throw new ServiceException(String.format("该邮箱“%s”已被其它账号绑定！", param.getEmail()));
        }
        if (!checkUsername(param.getUserName(), user.getId())) {
            throw new ServiceException(String.format("该账号名“%s”已被其它账号绑定！", param.getUserName()));
        }
        // A null id creates an account with the configured default password and a new salt. An
        // existing id only records the updater and, when an ID card is supplied, also updates the
        // linked user info.
        if (param.getId() == null) {
            String salt = Digests.salt();
            user.setPassword(CommonsUtils.encryptPassword(defaultPassword, salt));
            user.setSalt(salt);
            user.setCreateBy(param.getLoginUserId());
        } else {
            user.setUpdateBy(param.getLoginUserId());
            user.setUpdateDate(LocalDateTime.now());
            if (StringUtils.isNotEmpty(param.getIdcard())) {
                userInfoService.updateByUserId(param);
            }
        }
        saveOrUpdate(user);
    }

    /**
     * True when no valid account has this email or the holder is userId. With a null userId any
     * existing holder makes it false, which is how new accounts are checked.
     */
    @Override
    public boolean checkEmail(String email, Long userId) {
        SysUser user = getUserByEmail(email);
        return user == null || user.getId().equals(userId);
    }

    /**
     * Same rule as checkIdcard, with the arguments in the other order.
     */
    public boolean checkIdCard(String idcard, Long userId) {
        SysUser user = getOneByIdCard(idcard);
        return user == null || user.getId().equals(userId);
    }

    /**
     * Each listed row is first stamped with adminId and the current time, then removed by id. The
     * type selects the cleanup. For company-imported accounts, the company found through
     * getCompanyInfo has its userId cleared, which lets companyUserRegister claim it again. For
     * any other type, the user info row and its company staff links are deleted. Everything runs
     * in one transaction, so an exception while cleaning up any id rolls back every removal.
     */
    @Override
    @Transactional
    public void del(List<Long> idList, Integer type, Long adminId) {
        if (CollectionUtils.isEmpty(idList)) {
            throw new ServiceException("请至少选择一条数据！");
        }
        LambdaUpdateWrapper<SysUser> wrapper = Wrappers.lambdaUpdate();
        wrapper.in(SysUser::getId, idList);
        SysUser user = new SysUser();
        user.setUpdateBy(adminId);
        user.setUpdateDate(LocalDateTime.now());
        this.update(user, wrapper);
        this.removeByIds(idList);
        if (SysUserResourceEnum.COMPANY_IMPORT.getValue().equals(type)) {
            idList.stream().forEach(id -> {
                CompanyInfo companyInfo = companyService.getCompanyInfo(id);
                SysCompany sysCompany = companyService.getById(companyInfo.getId());
                sysCompany.setUserId(null);
                companyService.updateById(sysCompany);
            });
        } else {
            idList.stream().forEach(id -> {
                UserInfo userInfo = userInfoService.getUserInfo(id);
                userInfoService.removeById(userInfo.getId());
                companyStaffService.deleteBySysUserInfoId(userInfo.getId());
            });
        }
    }

    /**
     * One salt is generated for the whole batch, so every selected account gets the same hash of
     * the default password and isDefaultPwd set to true. Notification emails are sent afterwards
     * on the thread pool. Each user is re-read, and missing users or users without an email are
     * skipped. A mail failure there cannot undo the reset that already ran.
     */
    @Override
    public void resetPassword(List<Long> idList, Long adminId) {
        if (CollectionUtils.isEmpty(idList)) {
            throw new ServiceException("请至少选择一条数据！");
        }
        LambdaUpdateWrapper<SysUser> wrapper = Wrappers.lambdaUpdate();
        wrapper.in(SysUser::getId, idList);
        SysUser user = new SysUser();
        String salt = Digests.salt();
        user.setPassword(CommonsUtils.encryptPassword(defaultPassword, salt));
        user.setSalt(salt);
        user.setIsDefaultPwd(Constant.TRUE);
        user.setUpdateBy(adminId);
        user.setUpdateDate(LocalDateTime.now());
        update(user, wrapper);

        threadPoolTaskExecutor.execute(() -> {
            idList.stream().forEach(id -> {
                SysUser record = getById(id);
                if (record != null && !StringUtils.isEmpty(record.getEmail())) {
                    emailService.sendHtmlEmail(record.getEmail(), String.format("您的账号“%s”密码已被后台管理员重置为默认密码“%s”，您可以在“职业健康在线培训APP”上修改密码！", record.getUsername(), defaultPassword));
                }
            });
        });
    }

    /**
     * Writes the given isForbidden value and the operator to every listed id in one update; an
     * empty list throws.
     */
    @Override
    @Transactional
    public void forbiddenUser(ForbiddenParam param) {
        if (CollectionUtils.isEmpty(param.getIdList())) {
            throw new ServiceException("请至少选择一条数据！");
        }
        LambdaUpdateWrapper<SysUser> wrapper = Wrappers.lambdaUpdate();
        wrapper.in(SysUser::getId, param.getIdList());
        SysUser user = new SysUser();
        user.setIsForbidden(param.getIsForbidden());
        user.setUpdateBy(param.getLoginUserId());
        user.setUpdateDate(LocalDateTime.now());
        this.update(user, wrapper);
    }

    /**
     * startPage must come directly before the mapper call so that the paging applies to
     * getUserCropList.
     */
    @Override
    public LayuiGridData<UserCropListVo> getUserCropList(QueryUserParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        return new LayuiGridData<>((Page<UserCropListVo>) baseMapper.getUserCropList(param), param);
    }

    /**
     * Returns the first valid user with this email, or null. Unlike isExistsEmail, it also queries
     * when the email is empty.
     */
    @Override
    public SysUser getUserByEmail(String email) {
        LambdaQueryWrapper<SysUser> queryWrapper = Wrappers.<SysUser>lambdaQuery()
                .eq(SysUser::getEmail, email)
                .eq(SysUser::getIsValid, Constant.YES)
                .last("limit 1");
        return getOne(queryWrapper);
    }

    private String getPassword(String md5Password, String salt) {
        return CommonsUtils.encryptPassword(md5Password, salt);
    }

    /**
     * Registers a bare account by phone and fails if selectUserByPhone finds any row. It hashes
     * args[0] when given; without args, the password is characters 5 to 10 of the phone, so
     * 13812345678 gives 345678. A phone shorter than 11 characters throws
     * StringIndexOutOfBoundsException. The generated id is returned.
     */
    @Override
    @Transactional
    public Long register(String phone, String... args) {
        SysUser db = selectUserByPhone(phone);
        if (ObjectUtil.isNotNull(db)) {
            //该手机号已注册过
            throw new ServiceException("用户已经存在！");
        }
        //注册
        SysUser user = new SysUser();
        //密码加盐
        user.setPhone(phone);
        // A UUID string serves as the salt here, while the admin paths use Digests.salt(); either
        // way the value is saved in the salt column and reused when the password is checked.
        String salt = IdUtil.simpleUUID();
        String encryptPassword;
        if (args.length > 0) {
            //给密码
            encryptPassword = CommonsUtils.encryptPassword(args[0], salt);
        } else {
            //默认密码-手机号后6位
            encryptPassword = CommonsUtils.encryptPassword(phone.substring(5, 11), salt);
        }
        user.setPassword(encryptPassword);
        user.setSalt(salt);
        save(user);
        return user.getId();
    }

    /**
     * The username is checked among personal accounts, and the phone and email across all
     * accounts; each check is skipped for an empty value. It then saves a self-registered personal
     * account whose chosen password already counts as changed, plus a SysUserInfo with ID card,
     * card type and sex. Both inserts share the transaction.
     */
    @Override
    @Transactional
    public SysUser personalUserRegister(RegisterUserParam userParam) {
        if (isExistsUserNameFromUser(userParam.getUsername())) {
            throw new ServiceException("该账号（" + userParam.getUsername() + "）已存在！");
        }

        if (isExistsPhone(userParam.getPhone())) {
            throw new ServiceException("该手机号（" + userParam.getPhone() + "）已存在！");
        }

        if (isExistsEmail(userParam.getEmail())) {
            throw new ServiceException("该邮箱（" + userParam.getEmail() + "）已存在！");
        }
        String salt = IdUtil.simpleUUID();

        SysUser user = new SysUser()
                .setName(userParam.getName())
                .setUsername(userParam.getUsername())
                .setPhone(userParam.getPhone())
                .setEmail(userParam.getEmail())
                .setPassword(CommonsUtils.encryptPassword(userParam.getPassword(), salt))
                .setSalt(salt)
                .setIsTest(0)
                .setIsChangePwd(Constant.YES)
                .setUserType(SysUserTypeEnum.USER.getValue())
                .setResource(SysUserResourceEnum.USER_REGISTER.getValue())
                .setIsDefaultPwd(false)
                .setZlbUserId(userParam.getZlbUserId())
                .setPwdUpdateTime(new Date());
        // save fills user.getId(), which the info row below needs as its userId, so the order
        // cannot be swapped.
        save(user);

        SysUserInfo info = new SysUserInfo()
                .setUserId(user.getId())
                .setName(userParam.getName())
                .setIdcard(userParam.getIdcard())
                .setIdcardType(userParam.getIdcardType())
                .setSex(userParam.getSex());
        userInfoService.save(info);
        return user;
    }

    /**
     * A taken personal username fails. If the phone already has an account whose hasRegisteredXh
     * is 0, that account is claimed: its password is replaced through modifyPassword, the flag is
     * set to 1, and the existing user is returned. A phone whose flag is already set fails.
     * Otherwise a new personal account is created with the flag set, together with an empty info
     * row.
     */
    @Override
    @Transactional
    public SysUser personalUserRegisterForXh(RegisterXhUserParam userParam) {
        if (isExistsUserNameFromUser(userParam.getUsername())) {
            throw new ServiceException("注册失败");
        }

        SysUser userByPhone = getUserByPhone(userParam.getPhone());
        if (userByPhone != null) {
            if (userByPhone.getHasRegisteredXh() == 0) {
                this.modifyPassword(userByPhone.getId(), userParam.getPassword());
                this.modifyLoginMsStatus(userByPhone.getId());
                // This object was read before the two updates, so its password, salt and
                // hasRegisteredXh still hold the old values.
                return userByPhone;
            } else {
                throw new ServiceException("注册失败");
            }
        }
        String salt = IdUtil.simpleUUID();

        SysUser user = new SysUser()
                .setUsername(userParam.getUsername())
                .setPhone(userParam.getPhone())
                .setHasRegisteredXh(1)
                .setPassword(CommonsUtils.encryptPassword(userParam.getPassword(), salt))
                .setSalt(salt)
                .setIsTest(0)
                .setIsChangePwd(Constant.YES)
                .setUserType(SysUserTypeEnum.USER.getValue())
                .setResource(SysUserResourceEnum.USER_REGISTER.getValue())
                .setIsDefaultPwd(false)
                .setPwdUpdateTime(new Date());
        save(user);
        SysUserInfo info = new SysUserInfo()
                .setUserId(user.getId());
        userInfoService.save(info);
        return user;
    }

    /**
     * Bulk import where the username is the ID card number. Rows whose username already exists
     * among personal accounts, or whose card is bound to any user, are skipped without error. New
     * accounts get the default password, are marked forbidden and default-password, and get an
     * info row holding the card. Without an enclosing transaction, rows saved before a failure
     * stay saved.
     */
    @Override
    public void createUserForImport(List<RegisterUserParam> userParamList) {
        for (RegisterUserParam userParam : userParamList) {
            if (isExistsUserNameFromUser(userParam.getUsername())) {
                continue;
            }
            // The username doubles as the ID card here, so it is also checked against cards
            // already bound to users.
            SysUser oneByIdCard = getOneByIdCard(userParam.getUsername());
            if (oneByIdCard != null) {
                continue;
            }
            String salt = IdUtil.simpleUUID();
            SysUser user = new SysUser()
                    .setName(userParam.getName())
                    .setUsername(userParam.getUsername())
                    .setPassword(CommonsUtils.encryptPassword(defaultPassword, salt))
                    .setSalt(salt)
                    .setIsTest(0)
                    .setIsChangePwd(Constant.YES)
                    .setUserType(SysUserTypeEnum.USER.getValue())
                    .setResource(SysUserResourceEnum.CET_IMPORT.getValue())
                    .setIsForbidden(1)
                    .setIsDefaultPwd(true);

            save(user);

            SysUserInfo info = new SysUserInfo()
                    .setUserId(user.getId())
                    .setName(userParam.getName())
                    .setIdcard(userParam.getUsername());
            userInfoService.save(info);
        }
    }

    /**
     * The email and ID card must both be free. The username comes from
     * StringUtils.generateUsername, the source is set to company import, and both SysUser and
     * SysUserInfo record the operator as creator and updater with the current time. The staff link
     * at the end ties the new info id to company cid.
     */
    @Override
    @Transactional
    public SysUser corpImportSingleUser(CorpStafferRegisterParam userParam) {
        if (isExistsEmail(userParam.getEmail())) {
            throw new ServiceException("该邮箱（" + userParam.getEmail() + "）已被其他账号绑定！");
        }

        if (isExistsIdCard(userParam.getIdCard())) {
            throw new ServiceException("该身份证（" + userParam.getIdCard() + "）已被其他账号绑定！");
        }
        String salt = IdUtil.simpleUUID();
        SysUser user = new SysUser()
                .setName(userParam.getName())
                .setEmail(userParam.getEmail())
                .setUsername(StringUtils.generateUsername())
                .setResource(2)
                .setPassword(CommonsUtils.encryptPassword(userParam.getPassword(), salt))
                .setSalt(salt)
                .setUserType(SysUserTypeEnum.USER.getValue())
                .setResource(SysUserResourceEnum.COMPANY_IMPORT.getValue());
        user.setResource(SysUserResourceEnum.COMPANY_IMPORT.getValue());
        user.setCreateBy(userParam.getLoginUserId());
        user.setUpdateBy(userParam.getLoginUserId());
        user.setUpdateDate(LocalDateTime.now());
        user.setCreateDate(LocalDateTime.now());
        save(user);

        SysUserInfo info = new SysUserInfo()
                .setUserId(user.getId())
                .setName(userParam.getName())
                .setIdcard(userParam.getIdCard());
        info.setCreateBy(userParam.getLoginUserId());
        info.setUpdateBy(userParam.getLoginUserId());
        info.setUpdateDate(LocalDateTime.now());
        info.setCreateDate(LocalDateTime.now());
        userInfoService.save(info);

        companyStaffService.save(userParam.getCid(), info.getId(), userParam.getLoginUserId());

        return user;
    }

    /**
     * Each row goes through corpImportSingleUser inside this method's transaction, so the first
     * rejected row rolls back all rows already saved. A repeated email or card within the list is
     * caught as well, because earlier rows are already inserted when later ones are checked.
     */
    @Override
    @Transactional
    public List<SysUser> corpImportSingleUserList(List<CorpStafferRegisterParam> registerUserParamList) {
        //批量导入企业单位员工
        List<SysUser> sysUserList = new ArrayList<>();

        for (CorpStafferRegisterParam registerUserParam : registerUserParamList) {
            SysUser sysUser = corpImportSingleUser(registerUserParam);
            sysUserList.add(sysUser);
        }

        return sysUserList;
    }

    /**
     * The company name becomes both the username and the display name, and the name is checked for
     * uniqueness among company-type accounts. The account is saved before the company step, so a
     * later throw relies on the transaction to roll it back.
     */
    @Override
    @Transactional
    public void companyUserRegister(RegisterCompanyUserParam companyUserParam) {
        if (isExistsUserName(companyUserParam.getCompanyName())) {
            throw new ServiceException("该账号（" + companyUserParam.getCompanyName() + "）已存在！");
        }
        if (isExistsEmail(companyUserParam.getEmail())) {
            throw new ServiceException("该邮箱（" + companyUserParam.getEmail() + "）已被其他账号绑定！");
        }
        String salt = IdUtil.simpleUUID();

        SysUser user = new SysUser()
                .setUsername(companyUserParam.getCompanyName())
                .setName(companyUserParam.getCompanyName())
                .setEmail(companyUserParam.getEmail())
                .setUserType(SysUserTypeEnum.COMPANY.getValue())
                .setPassword(CommonsUtils.encryptPassword(companyUserParam.getPassword(), salt))
                .setSalt(salt)
                .setIsChangePwd(Constant.YES)
                .setAreaId(companyUserParam.getAreaId());
        save(user);

        // Built up front but inserted only in the branches where no usable library company is
        // found.
        SysCompany company = new SysCompany()
                .setUserId(user.getId())
                .setName(companyUserParam.getCompanyName())
                .setCreditCode(companyUserParam.getCreditCode())
                .setAreaId(companyUserParam.getAreaId())
                .setAddress(companyUserParam.getAddressDetail())
                .setContactTel(companyUserParam.getContactNumber())
                .setResource(CompanyResourceEnum.COMPANY.getValue())
                .setAreaAddress(sysAreaService.getAreaAddress(companyUserParam.getAreaId()));
        // A cid pointing at an existing company claims it: the company must not already have a
        // userId, and its area, address and phone are overwritten. Without a cid, or with an
        // unknown one, the name and credit code must be unused before the new company is inserted.
        if (companyUserParam.getCid() != null) {
            SysCompany sysCompanyLibrary = companyService.getById(companyUserParam.getCid());
            if (sysCompanyLibrary != null) {
                if (sysCompanyLibrary.getUserId() != null) {
                    throw new ServiceException("该公司已被注册！");
                }
                sysCompanyLibrary.setUserId(user.getId());
                sysCompanyLibrary.setAreaId(companyUserParam.getAreaId());
                sysCompanyLibrary.setAddress(companyUserParam.getAddressDetail());
                sysCompanyLibrary.setAreaAddress(sysAreaService.getAreaAddress(companyUserParam.getAreaId()));
                sysCompanyLibrary.setContactTel(companyUserParam.getContactNumber());
                companyService.updateById(sysCompanyLibrary);
            } else {
                checkCNameAndCreditCode(company.getName(), company.getCreditCode());
                companyService.save(company);
            }
        } else {
            checkCNameAndCreditCode(company.getName(), company.getCreditCode());
            companyService.save(company);
        }
    }

    /**
     * Single-login entry for company, org and ray-company accounts, keyed by token and user type.
     * A missing account is created with the default password, marked valid and not yet changed,
     * and keeps the request's email only when that email is free.
     */
    @Override
    @Transactional
    public SysUser companyUserRegisterByUsername(RegisterCompanyUserParam companyUserParam) {
        SysUser user = this.getCompanyUserByToken(companyUserParam.getToken(), companyUserParam.getUserType());
        boolean isNewUser = user == null;
        if (user == null) {
            user = new SysUser();
            String salt = IdUtil.simpleUUID();
            user.setPassword(CommonsUtils.encryptPassword(defaultPassword, salt)).setSalt(salt).setUserType(companyUserParam.getUserType()).setResource(SysUserResourceEnum.COMPANY_CAS_LOGIN.getValue()).setIsChangePwd(Constant.NO).setIsValid(Constant.YES);
            // The one-argument isExistsUserName checks company-type accounts only, whatever type
            // this account will have. On a clash the current second (0 to 59) is appended, so
            // "Unit A" at 10:15:42 becomes "Unit A42".
            if (isExistsUserName(companyUserParam.getUsername())) {
                companyUserParam.setUsername(companyUserParam.getUsername() + LocalDateTime.now().getSecond());
            }
            if (checkEmail(companyUserParam.getEmail(), null)) {
                user.setEmail(companyUserParam.getEmail());

            }
        }
        if (user.getIsTest() == null || !user.getIsTest().equals(companyUserParam.getIsTest())) {
            user.setIsTest(companyUserParam.getIsTest());
        }
        // superviseIsHide is copied from the request when the stored value is missing or
        // different.
        if (user.getSuperviseIsHide() == null || !user.getSuperviseIsHide().equals(companyUserParam.getSuperviseIsHide())) {
            user.setSuperviseIsHide(companyUserParam.getSuperviseIsHide());
        }
        // These fields are overwritten on every call, so a rename or area change in the request
        // reaches existing accounts.
        user.setUsername(companyUserParam.getUsername())
                .setName(companyUserParam.getCompanyName())
                .setResource(SysUserResourceEnum.COMPANY_CAS_LOGIN.getValue())
                .setAreaId(companyUserParam.getAreaId())
                .setIsTest(companyUserParam.getIsTest())
                .setIsForbidden(Constant.NO)
                .setToken(companyUserParam.getToken());
        saveOrUpdate(user);
        // Only new accounts get this message, because it carries the plain default password.
        if (isNewUser) {
            msgService.pushMsg(new MsgDto(user.getId(), MsgTypeEnum.sys.getValue(), String.format("您的账号为“%s”，初始密码为“%s”。", user.getUsername(), defaultPassword)));
        }
        // The user type picks which HSE source is refreshed into the local back-company table; any
        // other type skips the sync. A missing record throws, and since this runs after
        // saveOrUpdate, the rollback also undoes the account write.
        if (Objects.equals(user.getUserType(), SysUserTypeEnum.COMPANY.getValue())) {
            HseBackCompany newHseCompany = hseBackCompanyService.getNewHseCompanyById(companyUserParam.getToken());
            if (null == newHseCompany) {
                throw new ServiceException("单位信息异常！单点登录失败");
            }
            hseBackCompanyService.saveOrUpdate(newHseCompany);
        } else if (Objects.equals(user.getUserType(), SysUserTypeEnum.ORG.getValue())) {
            HseBackCompany newHseOrg = hseBackCompanyService.getNewHseOrgById(companyUserParam.getToken());
            if (null == newHseOrg) {
                throw new ServiceException("机构信息异常！单点登录失败");
            }
            hseBackCompanyService.saveOrUpdate(newHseOrg);
        } else if (Objects.equals(user.getUserType(), SysUserTypeEnum.RAY_COMPANY.getValue())) {
            HseBackCompany newHseRayCompany = hseBackCompanyService.getNewRayCompanyById(companyUserParam.getToken());
            if (null == newHseRayCompany) {
                throw new ServiceException("医院信息异常！单点登录失败");
            }
            hseBackCompanyService.saveOrUpdate(newHseRayCompany);
        }
        return user;
    }

    /**
     * Creates or refreshes an account for each HSE company that has enrollment records and returns
     * early when there are none. A syncSourceType of 1 maps to a company account, 3 to a
     * ray-company account, and any other value leaves the type null. The company id becomes the
     * token, the name becomes both username and display name, and the Boolean test flag becomes 1
     * or 0.
     */
    @Override
    public void genUnitAccount() {
        //查找存在报名信息的hse单位
        List<Long> hseCidList = baseMapper.selectHseCidFromEnroll();
        if (hseCidList == null || hseCidList.size() == 0) {
            return;
        }
        List<HseBackCompany> hseCompanyInfoList = backCompanyService.listBackCompanyById(hseCidList);
        if (hseCompanyInfoList == null || hseCompanyInfoList.size() == 0) {
            return;
        }
        List<RegisterCompanyUserParam> regList = new ArrayList<>();
        for (HseBackCompany company : hseCompanyInfoList) {
            Integer userType = null;
            if (company.getSyncSourceType() == 1) {
                userType = SysUserTypeEnum.COMPANY.getValue();
            } else if (company.getSyncSourceType() == 3) {
                userType = SysUserTypeEnum.RAY_COMPANY.getValue();
            }
            RegisterCompanyUserParam reg = new RegisterCompanyUserParam();
            reg.setToken(company.getId());
            reg.setCompanyName(company.getName());
            reg.setUsername(company.getName());
            reg.setAreaId(company.getAreaId());
            reg.setCreditCode(company.getUnifiedSocialCc());
            reg.setIsTest(company.getIsTest() ? 1 : 0);
            reg.setUserType(userType);
            regList.add(reg);
        }
        for (RegisterCompanyUserParam regInfo : regList) {
            SysUser user = this.getCompanyUserByToken(regInfo.getToken(), regInfo.getUserType());
            if (user == null) {
                user = new SysUser();
                String salt = IdUtil.simpleUUID();
                user.setPassword(CommonsUtils.encryptPassword(defaultPassword, salt)).setSalt(salt).setUserType(regInfo.getUserType()).setResource(SysUserResourceEnum.COMPANY_TASK_REG.getValue()).setIsChangePwd(Constant.NO).setIsValid(Constant.YES);
                // Here the clash check uses the account's own type, and a null type falls back to
                // company accounts. Existing accounts found by token skip this block and keep
                // their password, salt and username base.
                if (isExistsUserName(regInfo.getUsername(), regInfo.getUserType())) {
                    regInfo.setUsername(regInfo.getUsername() + LocalDateTime.now().getSecond());
                }
            }
            user.setUsername(regInfo.getUsername())
                    .setName(regInfo.getCompanyName())
                    .setResource(SysUserResourceEnum.COMPANY_TASK_REG.getValue())
                    .setAreaId(regInfo.getAreaId())
                    .setIsTest(regInfo.getIsTest())
                    .setIsForbidden(Constant.NO)
                    .setToken(regInfo.getToken());
            // No transaction is declared on this method, so accounts saved before a failure
            // remain.
            saveOrUpdate(user);
        }
    }

    /**
     * 按指定单位手动生成单位账户
     */
    @Override
    public void manuallyGenUnitAccount(Long cid) {
        // Same flow as genUnitAccount, limited to the enrollment companies the mapper returns for
        // cid.
        List<Long> hseCidList = baseMapper.selectHseCidFromEnrollByManual(cid);
        if (hseCidList == null || hseCidList.size() == 0) {
            return;
        }
        List<HseBackCompany> hseCompanyInfoList = backCompanyService.listBackCompanyById(hseCidList);
        if (hseCompanyInfoList == null || hseCompanyInfoList.size() == 0) {
            return;
        }
        List<RegisterCompanyUserParam> regList = new ArrayList<>();
        for (HseBackCompany company : hseCompanyInfoList) {
            Integer userType = null;
            if (company.getSyncSourceType() == 1) {
                userType = SysUserTypeEnum.COMPANY.getValue();
            } else if (company.getSyncSourceType() == 3) {
                userType = SysUserTypeEnum.RAY_COMPANY.getValue();
            }
            RegisterCompanyUserParam reg = new RegisterCompanyUserParam();
            reg.setToken(company.getId());
            reg.setCompanyName(company.getName());
            reg.setUsername(company.getName());
            reg.setAreaId(company.getAreaId());
            reg.setCreditCode(company.getUnifiedSocialCc());
            reg.setIsTest(company.getIsTest() ? 1 : 0);
            reg.setUserType(userType);
            regList.add(reg);
        }
        for (RegisterCompanyUserParam regInfo : regList) {
            SysUser user = this.getCompanyUserByToken(regInfo.getToken(), regInfo.getUserType());
            if (user == null) {
                user = new SysUser();
                String salt = IdUtil.simpleUUID();
                user.setPassword(CommonsUtils.encryptPassword(defaultPassword, salt)).setSalt(salt).setUserType(regInfo.getUserType()).setResource(SysUserResourceEnum.COMPANY_TASK_REG.getValue()).setIsChangePwd(Constant.NO).setIsValid(Constant.YES);
                if (isExistsUserName(regInfo.getUsername(), regInfo.getUserType())) {
                    regInfo.setUsername(regInfo.getUsername() + LocalDateTime.now().getSecond());
                }
            }
            user.setUsername(regInfo.getUsername())
                    .setName(regInfo.getCompanyName())
                    .setResource(SysUserResourceEnum.COMPANY_TASK_REG.getValue())
                    .setAreaId(regInfo.getAreaId())
                    .setIsTest(regInfo.getIsTest())
                    .setIsForbidden(Constant.NO)
                    .setToken(regInfo.getToken());
            saveOrUpdate(user);
        }
    }

    //校验单位信息
    private void checkCNameAndCreditCode(String cname, String creditCode) {
        SysCompany companyByName = companyService.getCompanyByName(cname);
        if (companyByName != null) {
            throw new ServiceException("该公司名称已被注册！");
        }
        SysCompany companyByCreditCode = companyService.getCompanyByCreditCode(creditCode);
        if (companyByCreditCode != null) {
            throw new ServiceException("该公司企业社会信用代码已被注册！");
        }
    }

    /**
     * Defaults to company-type accounts, because the two-argument form uses that type when given
     * null.
     */
    private boolean isExistsUserName(String userName) {
        return isExistsUserName(userName, null);
    }

    //匹配是否存在该用户名
    private boolean isExistsUserName(String userName, Integer userType) {
        if (StringUtils.isEmpty(userName)) {
            return false;
        }
        LambdaQueryWrapper<SysUser> wrapper = Wrappers.<SysUser>lambdaQuery()
                .eq(SysUser::getUsername, userName)
                .eq(SysUser::getIsValid, true)
                .last("limit 1");
        if (userType != null) {
            wrapper.eq(SysUser::getUserType, userType);
        } else {
            wrapper.eq(SysUser::getUserType, SysUserTypeEnum.COMPANY.getValue());
        }
        return getOne(wrapper) != null;
    }

    /**
     * Used by saveUser. It returns true when no valid personal account has the name or when the
     * holder is userId; unlike isExistsUserNameFromUser, it also queries for empty names.
     */
    private boolean checkUsername(String userName, Long userId) {
        LambdaQueryWrapper<SysUser> wrapper = Wrappers.<SysUser>lambdaQuery()
                .eq(SysUser::getUsername, userName)
                .eq(SysUser::getIsValid, true)
                .eq(SysUser::getUserType, SysUserTypeEnum.USER.getValue())
                .last("limit 1");
        SysUser user = getOne(wrapper);
        return user == null || user.getId().equals(userId);
    }

    //匹配是否存在该用户名（个人用户）
    private boolean isExistsUserNameFromUser(String userName) {
        if (StringUtils.isEmpty(userName)) {
            return false;
        }
        LambdaQueryWrapper<SysUser> wrapper = Wrappers.<SysUser>lambdaQuery()
                .eq(SysUser::getUsername, userName)
                .eq(SysUser::getIsValid, true)
                .eq(SysUser::getUserType, SysUserTypeEnum.USER.getValue())
                .last("limit 1");
        return getOne(wrapper) != null;
    }

    /**
     * Reuses the mapper phone query; empty phones count as free.
     */
    private boolean isExistsPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return false;
        }
        return getUserByPhone(phone) != null;
    }

    /**
     * Searches valid accounts of every type; empty emails count as free, so many accounts may have
     * no email.
     */
    private boolean isExistsEmail(String email) {
        if (StringUtils.isEmpty(email)) {
            return false;
        }
        LambdaQueryWrapper<SysUser> wrapper = Wrappers.<SysUser>lambdaQuery()
                .eq(SysUser::getEmail, email)
                .eq(SysUser::getIsValid, true)
                .last("limit 1");
        return getOne(wrapper) != null;
    }

    private boolean isExistsIdCard(String idCard) {
        return getOneByIdCard(idCard) != null;
    }

    /**
     * Same query as isExistsEmail, but it returns the row and runs even for an empty email.
     */
    @Override
    public SysUser getOneByEmail(String email) {
        LambdaQueryWrapper<SysUser> wrapper = Wrappers.<SysUser>lambdaQuery()
                .eq(SysUser::getEmail, email)
                .eq(SysUser::getIsValid, true)
                .last("limit 1");
        return getOne(wrapper);
    }

    @Override
    public SysUser getOneByIdCard(String idCard) {
        return baseMapper.getUserByIdCard(idCard);
    }

    /**
     * An ID card needs a type, a given type must be in IdcardTypeEnum, and the card must be free
     * or already this user's. The SysUser row is updated only when name, email or avatar is
     * non-empty. The info row is loaded, or created for this user, and its profile fields are set
     * from param before saveOrUpdate.
     */
    @Override
    @Transactional
    public void editPersonal(EditUserParam param) {
        if (param.getIdcard() != null && param.getIdcardType() == null) {
            throw new ServiceException("证件类型为空");
        }
        if (param.getIdcardType() != null && !IdcardTypeEnum.contain(param.getIdcardType())) {
            throw new ServiceException("证件类型错误");
        }
        if (!this.checkIdCard(param.getIdcard(), param.getId())) {
            throw new ServiceException(String.format("证件号不可用"));
        }
        if (!StringUtils.isEmpty(param.getName()) || !StringUtils.isEmpty(param.getEmail()) || !StringUtils.isEmpty(param.getAvatar())) {
            SysUser user = new SysUser().setId(param.getId()).setName(param.getName()).setEmail(param.getEmail()).setAvatar(param.getAvatar());
            updateById(user);
        }
        SysUserInfo userInfo = userInfoService.getSysUserInfo(param.getId());
        userInfo = userInfo == null ? new SysUserInfo().setUserId(param.getId()) : userInfo;
        userInfo.setName(param.getName()).setIdcard(param.getIdcard()).setIdcardType(param.getIdcardType()).setPhotoUrl(param.getPhotoUrl()).setEducation(param.getEducation()).setWorkType(param.getWorkType()).setRadiationWorkDate(param.getRadiationWorkDate()).setSex(param.getSex()).setUpdateDate(null);
        userInfoService.saveOrUpdate(userInfo);
    }

    /**
     * One-time card binding. The id, card and a non-blank name are required, the card must not
     * belong to another user, and the account must exist. An info row that already holds a card
     * blocks the edit. The name goes to both tables, and the card type is fixed to the Chinese
     * identity card.
     */
    @Override
    @Transactional
    public void editXhPersonal(EditUserParam param) {
        if (param.getId() == null || param.getIdcard() == null || StrUtil.isBlank(param.getName())) {
            throw new ServiceException("信息不全");
        }
        if (!checkIdCard(param.getIdcard(), param.getId())) {
            throw new ServiceException("身份证不正确");
        }
        SysUser sysUser = getById(param.getId());
        if (sysUser == null) {
            throw new ServiceException("编辑失败");
        }
        SysUserInfo userInfo = userInfoService.getSysUserInfo(param.getId());
        userInfo = userInfo == null ? new SysUserInfo().setUserId(param.getId()) : userInfo;
        if (StrUtil.isNotBlank(userInfo.getIdcard())) {
            throw new ServiceException("无法编辑");
        }
        SysUser user = new SysUser().setId(param.getId()).setName(param.getName());
        updateById(user);
        userInfo.setName(param.getName()).setIdcard(param.getIdcard()).setIdcardType(IdcardTypeEnum.CHINESE_IDENTITY_CARD.getValue());
        userInfoService.saveOrUpdate(userInfo);
    }

    /**
     * 覆盖HSE培训数据
     */
    @Transactional
    public void coverHSEInfo(EditUserParam param) {
        TrainAttendModel trainAttendModel = new TrainAttendModel();
        trainAttendModel.setTrainUserId(param.getLoginUserId());
        trainAttendModel.setIdCard(param.getOldIdcard());
        trainAttendModel.setNewIdCard(param.getCoverType() == 3 ? param.getIdcard() : null);
        trainAttendModel.setStaffName(param.getName());
        trainAttendModel.setOperationType(param.getCoverType());
        TrainStaffInfoModel trainStaffInfoModel = syncTrainInfoService.getOrUpdateStaffInfo(trainAttendModel);
        if (trainStaffInfoModel.getMessage() != null) {
            throw new ServiceException(trainStaffInfoModel.getMessage());
        }
    }

    //维护身份证编辑次数
    private Integer countResidualTimes(EditUserParam param, SysUserInfo userInfo) {
        if (param.getCoverType() != null && (param.getCoverType() == 2 || param.getCoverType() == 3)) {
            return 0;
        }

        int max = 1;
        Integer residueIdcardLimit = userInfo.getResidueIdcardLimit();
        residueIdcardLimit = residueIdcardLimit == null ? max : residueIdcardLimit;
        residueIdcardLimit = residueIdcardLimit > max ? max : residueIdcardLimit;
        if (StringUtils.isEmpty(userInfo.getIdcard())) {
            residueIdcardLimit = max;
        } else if (!StringUtils.isEmpty(param.getIdcard()) && !param.getIdcard().equals(userInfo.getIdcard())) {
            residueIdcardLimit = residueIdcardLimit - 1;
            if (residueIdcardLimit < 0) {
                throw new ServiceException("身份证修改次数已经用完，无法修改身份证");
            }
        }
        return residueIdcardLimit;
    }

    @Override
    public Integer getEnrollTime(Long uid) {
        return baseMapper.getEnrollTime(uid);
    }

    /**
     * Specified accounts skip every check. Each id is checked on its own, and failures are
     * collected as "uid:reason". For a single id the thrown message is the reason alone, so
     * "42:reason text" split on the colon gives "reason text". For several ids, a generic message
     * carries the whole list.
     */
    @Override
    public void ifCanEditPersonalUserBatch(List<Long> idList, String loginUsername, Integer userType, Integer userOptRole, Long superviseArea) {
        //指定账号无需校验
        if (AccountUtil.isSpecifiedUserName(loginUsername)) {
            return;
        }
        List<String> resultList = new ArrayList<>();
        for (Long uid : idList) {
            String result = ifCanEditPersonalUserSingle(uid, loginUsername, userType, userOptRole, superviseArea);
            if (result != null) {
                resultList.add(uid + ":" + result);
            }
        }
        if (!CollectionUtils.isEmpty(resultList)) {
            if (idList.size() == 1) {
                throw new ServiceException(1, resultList.get(0).split(":")[1], resultList);
            } else {
                throw new ServiceException(1, "失败", resultList);
            }
        }
    }

    /**
     * Only specified accounts may delete personal users at all. After that, any id with
     * enrollments makes the whole request fail with one message.
     */
    @Override
    public void ifCanRmForPersonal(List<Long> idList, String loginUsername, Integer userFrom, Integer useOptRole) {
        if (!AccountUtil.isSpecifiedUserName(loginUsername)) {
            throw new ServiceException("无删除权限");
        }
        List<String> result = new ArrayList<>();
        for (Long uid : idList) {
            String s = ifCanRM(uid);
            if (!StringUtils.isEmpty(s)) {
                result.add(s);
            }
        }
        if (!CollectionUtils.isEmpty(result)) {
            throw new ServiceException(1, "当前用户已有培训数据，无法删除");
        }
    }

    /**
     * A null or zero enrollment count means the user can be removed; anything above zero returns
     * the refusal text.
     */
    private String ifCanRM(Long uid) {
        Integer enrollTime = userService.getEnrollTime(uid);
        if (enrollTime != null && enrollTime > 0) {
            return "当前用户已有培训数据，无法删除";
        }
        return null;
    }

    /**
     * Checks run in order: specified accounts pass, general maintenance staff are refused, and a
     * supervise area of 0 is refused before any lookup. A user with no staff links, or whose
     * companies give no area ids, is editable. Otherwise each company area is compared with the
     * supervisor's area level by level, and the first match ends the loop.
     */
    private String ifCanEditPersonalUserSingle(Long uid, String loginUsername, Integer userType, Integer userOptRole, Long superviseArea) {
        if (AccountUtil.isSpecifiedUserName(loginUsername)) {
            return null;
        }
        if (AccountUtil.isGeneralMaintenance(userType, userOptRole)) {
            return "普通运维无该用户的编辑权限";
        }
        //监管单位区域校验
        if (superviseArea.equals(0L)) {
            return "监管单位区域异常";
        }
        List<SysCompanyStaff> sysCompanyStaffList = sysCompanyStaffService.getInfoByUID(uid);
        if (CollectionUtils.isEmpty(sysCompanyStaffList)) {
            return null;
        }
        List<Long> cidList = sysCompanyStaffList.stream().map(SysCompanyStaff::getCid).collect(Collectors.toList());
        List<HseCompanyVo> hseCompanyVoList = hseCompanyService.getInfosByIds(cidList);
        List<Long> careaIdLIst = hseCompanyVoList.stream().map(HseCompanyVo::getAreaId).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(careaIdLIst)) {
            return null;
        }
        boolean flag = false;
        // A supervisor at a finer level than the company skips it. Level 1 always passes, levels
        // 2, 3 and 4 need matching city, area or street ids, and any other level throws. Example:
        // a level-2 supervisor in city 5 facing level-3 companies in city 6 and then city 5
        // continues past the first and matches the second. A level-3 supervisor with only level-2
        // companies skips them all and is refused.
        for (Long aLong : careaIdLIst) {
            AreaDto superviseAreaDto = sysAreaService.getAreaById(superviseArea);
            AreaDto companyArea = sysAreaService.getAreaById(aLong);
            if (superviseAreaDto.getLevel() > companyArea.getLevel()) {
                flag = false;
                continue;
            } else if (superviseAreaDto.getLevel() == 1) {
                flag = true;
                break;
            } else if (superviseAreaDto.getLevel() == 2) {
                if (superviseAreaDto.getCityId().equals(companyArea.getCityId())) {
                    flag = true;
                } else {
                    continue;
                }
            } else if (superviseAreaDto.getLevel() == 3) {
                if (superviseAreaDto.getAreaId().equals(companyArea.getAreaId())) {
                    flag = true;
                } else {
                    continue;
                }
            } else if (superviseAreaDto.getLevel() == 4) {
                if (superviseAreaDto.getStreetId().equals(companyArea.getStreetId())) {
                    flag = true;
                } else {
                    continue;
                }
            } else {
                throw new ServiceException("区域校验失败");
            }
            break;
        }
        if (!flag) {
            return "无该用户的编辑权限";
        }
        return null;
    }

    @Override
    @Transactional
    public void changePasswordRegularly() {
        // The whole periodic password-change update is done by the mapper's own SQL.
        baseMapper.updateChangePasswordRegularly();
    }

    /**
     * Returns the valid account bound to this external id, or null for an empty id.
     */
    @Override
    public SysUser getUserByZlbUserId(String zlbUserId) {
        if (StringUtils.isEmpty(zlbUserId)) {
            return null;
        }
        LambdaQueryWrapper<SysUser> wrapper = Wrappers.<SysUser>lambdaQuery()
                .eq(SysUser::getZlbUserId, zlbUserId)
                .eq(SysUser::getIsValid, true)
                .last("limit 1");
        return getOne(wrapper);
    }

    @Override
    public List<Long> selectAllWxUserId() {
        return baseMapper.selectAllWxUserId();
    }

    /**
     * The wrapper's set clause writes NULL explicitly, and only on a valid row with this id.
     */
    @Override
    public void unbindZlbUserId(Long userId) {
        LambdaUpdateWrapper<SysUser> wrapper = Wrappers.<SysUser>lambdaUpdate()
                .eq(SysUser::getId, userId)
                .eq(SysUser::getIsValid, true)
                .set(SysUser::getZlbUserId, null);
        update(wrapper);
    }

    /**
     * The SysUser row gets the name and area only when the name is non-blank. The info row is
     * created if missing and always takes the name, card, card type and area from the arguments.
     * Both writes share the transaction.
     */
    @Override
    @Transactional
    public void bindIdcard(Long userId, String name, String idcard, Integer idcardType, Long areaId) {
        if (StringUtils.isNoneBlank(name)) {
            SysUser sysUser = new SysUser();
            sysUser.setId(userId);
            sysUser.setName(name);
            sysUser.setAreaId(areaId);
            baseMapper.updateById(sysUser);
        }
        SysUserInfo userInfo = userInfoService.getSysUserInfo(userId);
        if (userInfo == null) {
            userInfo = new SysUserInfo();
            userInfo.setUserId(userId);
        }
        userInfo.setName(name);
        userInfo.setIdcard(idcard);
        userInfo.setIdcardType(idcardType);
        userInfo.setAreaId(areaId);
        userInfoService.saveOrUpdate(userInfo);
    }

    /**
     * Counts valid users whose username starts with the prefix, as in LIKE 'prefix%'; prefix
     * "zhang" counts both "zhang" and "zhang02". The update wrapper supplies only its WHERE
     * conditions here.
     */
    @Override
    public long getSameUsernameCount(String usernamePrefix) {
        LambdaUpdateWrapper<SysUser> wrapper = Wrappers.<SysUser>lambdaUpdate()
                .likeRight(SysUser::getUsername, usernamePrefix)
                .eq(SysUser::getIsValid, true);
        return baseMapper.selectCount(wrapper);
    }

    /**
     * Builds an entity holding only the id and hasRegisteredXh = 1 and updates by id;
     * personalUserRegisterForXh calls it after replacing the password of an existing phone
     * account.
     */
    @Override
    public void modifyLoginMsStatus(Long id) {
        SysUser sysUser = new SysUser();
        sysUser.setId(id);
        sysUser.setHasRegisteredXh(1);
        this.updateById(sysUser);
    }
}
