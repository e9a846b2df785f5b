/*
 * Exposes user-account operations to other services over Dubbo, mostly by forwarding each call to
 * the local user service. A few methods build richer results themselves by combining the user
 * record with its personal info, company, area names, parameter labels, storage URLs and message
 * counts. The only shared state is the injected collaborators: the final fields are set once
 * through the generated constructor, and the two remote references are filled in by Dubbo.
 * getPersonalUserInfo is the main assembly path: user, then personal info, then company and the
 * source-2 company, then message counts. getHSEPersonalInfo instead asks a remote training service
 * for a person's data by ID card.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.user;

import cn.hutool.core.bean.BeanUtil;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainAttendModel;
import cn.belrilia.modules.health.supervise.model.onlineTrain.TrainStaffInfoModel;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISyncTrainInfoService;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.converter.UserToAdminDtoMap;
import cn.belrilia.radiationTraining.modules.sys.converter.user.UserConverter;
import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.user.UserToAdminDto;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompany;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysUserInfo;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.QueryUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterXhUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.SaveUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.UpdateHeadImgParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.EditUserParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IMsgProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysParamService;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysUserService;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysCompanyService;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysUserInfoService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.HSEUserInfoVo;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 对外提供服务层
 */
@Slf4j
@RequiredArgsConstructor
@DubboService
public class UserProviderServiceImpl implements IUserProviderService {

    /**
     * Source of every SysUser read here and the target of most delegated calls, including all
     * writes.
     */
    private final ISysUserService userService;

    private final ISysAreaService sysAreaService;

    private final ISysUserInfoService userInfoService;

    private final ISysCompanyService companyService;

    private final IMsgProviderService msgProviderService;

    private final UserToAdminDtoMap userToAdminDtoMap;

    private final UserConverter userConverter;

    private final ISysParamService sysParamService;

    /**
     * Turns stored avatar and photo paths into URLs for getPersonalUserInfo; other methods return
     * stored paths unchanged.
     */
    private final OssClientBean ossClientBean;


    /**
     * Remote training-info service looked up through the registry named public_nacos rather than
     * the default one. It is not final, so it is set by Dubbo after construction rather than by
     * the constructor. Only getHSEPersonalInfo uses it.
     */
    @DubboReference(registry = "public_nacos")
    private ISyncTrainInfoService syncTrainInfoService;

    /**
     * Remote company-staff service, used only by initCompanyInfoForWqxx to find the user's
     * source-2 company.
     */
    @DubboReference
    private ISysCompanyStaffProviderService companyStaffProviderService;

    @Override
    public UserToAdminDto getUserDto(Long userId) {
        // The user is mapped to the admin DTO directly, with no area, info or company lookup.
        SysUser user = userService.getById(userId);
        return userToAdminDtoMap.user2UserToAdminDto(user);


    }

    @Override
    public UserVo getUserVo(Long userId) {
        SysUser user = userService.getById(userId);
        // An unknown id gives null, so no area lookup or conversion is attempted.
        if (user == null) {
            return null;
        }
        UserVo userVo = userConverter.user2UserVo(user);
        // The area comes from the user's own areaId, not from a company, which differs from
        // getPersonalUserInfo.
        AreaDto areaDto = sysAreaService.getAreaById(user.getAreaId());
        userVo.setArea(areaDto);
        return userVo;
    }

    @Override
    public PersonalUserVo getPersonalUserInfo(Long userId) {
        // Returns null for an unknown id. Otherwise the result is filled in layers: account fields
        // first, then fields from the info record when one exists, then message counts in every
        // case.
        SysUser user = userService.getById(userId);
        if (user == null) {
            return null;
        }

        //先获取个人信息
        PersonalUserVo userVo = new PersonalUserVo()
            .setId(user.getId())
            .setName(user.getName())
            .setUsername(user.getUsername())
            .setEmail(user.getEmail())
            .setIsTest(user.getIsTest())
            .setPhone(user.getPhone() == null ? user.getUsername() : user.getPhone())
            .setAvatar(ossClientBean.getUrl(user.getAvatar()));

        //获取个人info
        SysUserInfo info = userInfoService.getSysUserInfo(userId);
        // With no info record, the result holds only account fields and message counts. ID card,
        // photo, education, company and source-2 company fields all stay unset.
        if (info != null) {
            userVo = userVo.setIdcard(info.getIdcard())
                .setPhotoUrl(ossClientBean.getUrl(info.getPhotoUrl()))
                .setIdcardType(info.getIdcardType())
                .setEducation(info.getEducation())
                .setWorkType(info.getWorkType())
                .setRadiationWorkDate(info.getRadiationWorkDate())
                .setResidueIdcardLimit(info.getResidueIdcardLimit());
            // Education and work type are stored as parameter codes. Display names are looked up
            // only for non-empty codes, so an empty code leaves the matching Str field unset
            // instead of calling the parameter service.
            if (StringUtils.isNotEmpty(info.getEducation())) {
                userVo.setEducationStr(this.sysParamService.getNameByCode(info.getEducation()));
            }
            if (StringUtils.isNotEmpty(info.getWorkType())) {
                userVo.setWorkTypeStr(this.sysParamService.getNameByCode(info.getWorkType()));
            }

            userVo.setSex(info.getSex());

            //获取单位信息
            SysCompany company = companyService.getCompanyByUserInfoId(info.getId());
            // The company is found through the info record's id, not the user id. When none is
            // found, all company fields stay unset.
            if (company != null) {
                userVo = userVo.setCompanyId(company.getId())
                    .setCompanyNname(company.getName())
                    .setCreditCode(company.getCreditCode())
                    .setAreaId(company.getAreaId())
                    .setAddressDetail(company.getAddress());
                // The full address is the area's address text followed by the detail address, with
                // a null detail treated as empty. For example, area text "A" with a null address
                // gives "A", not "Anull". Without an areaId, fullAddress stays unset even if a
                // detail address exists.
                if (company.getAreaId() != null) {
                    userVo.setFullAddress(sysAreaService.getAreaAddress(company.getAreaId(), "") + (company.getAddress() == null ? "" : company.getAddress()));
                }
            }

            //初始化单位信息
            initCompanyInfoForWqxx(userVo);
        }


        //获取消息数目
        userVo.setTotalMsgNum(msgProviderService.getMsgCount(userId).getTotal());
        // The total and unread counts come from two separate message-service calls, so the pair is
        // not read as one consistent snapshot.
        return userVo
            .setUnreadMsgNum(msgProviderService.getUnreadMsgNum(userId));
    }

    @Override
    public void modifyPassword(Long userId, String password) {
        userService.modifyPassword(userId, password);
    }

    @Override
    public String getPhotoUrl(Long userId) {
        // Returns the stored photo path as is, without the OSS URL conversion used in
        // getPersonalUserInfo. Returns null when the user has no info record.
        SysUserInfo userInfo = userInfoService.getSysUserInfo(userId);
        return userInfo == null ? null : userInfo.getPhotoUrl();
    }

    @Override
    public void saveUser(SaveUserParam param) {
        userService.saveUser(param);
    }

    @Override
    public void updateHeadImg(UpdateHeadImgParam param) {
        // Loads the whole user, replaces only the avatar with the given URL and writes the full
        // entity back.
        SysUser sysUser = userService.getById(param.getUserId());
        sysUser.setAvatar(param.getUrl());
        userService.updateById(sysUser);
    }

    @Override
    public HSEUserInfoVo getHSEPersonalInfo(Long loginUserId, String idcard, String name) {

        // The lookup is keyed by ID card, with operation type fixed at 1.
        TrainAttendModel trainAttendModel = new TrainAttendModel();
        trainAttendModel.setIdCard(idcard);
        trainAttendModel.setOperationType((byte) 1);

        TrainStaffInfoModel trainStaffInfoModel = syncTrainInfoService.getOrUpdateStaffInfo(trainAttendModel);

        // A non-empty message means the remote lookup did not succeed. The exact "not found" text
        // becomes a null result, and any other message is raised as a ServiceException. An empty
        // message means success, and properties are copied by matching names into the result.
        if (!StringUtils.isEmpty(trainStaffInfoModel.getMessage())) {
            if (trainStaffInfoModel.getMessage().equals("未查询到该人员信息")) {
                return null;
            }
            throw new ServiceException(trainStaffInfoModel.getMessage());
        }

        HSEUserInfoVo userInfoVo = BeanUtil.copyProperties(trainStaffInfoModel, HSEUserInfoVo.class);

        return userInfoVo;
    }


    @Override
    public void del(List<Long> idList, Long adminId) {
        // Every deletion through this entry point uses user type 1. The adminId is passed on to
        // the user service with the ids.
        int userType = 1;
        userService.del(idList, userType, adminId);
    }

    @Override
    public void forbiddenUser(ForbiddenParam param) {
        userService.forbiddenUser(param);
    }

    @Override
    public void resetPassword(List<Long> idList, Long adminId) {
        userService.resetPassword(idList, adminId);
    }

    @Override
    public SysUser personalUserRegister(RegisterUserParam userParam) {
        return userService.personalUserRegister(userParam);
    }

    @Override
    public SysUser personalUserRegisterForXh(RegisterXhUserParam userParam) {
        return userService.personalUserRegisterForXh(userParam);
    }

    @Override
    public void createUserForImport(List<RegisterUserParam> userParamList) {
        userService.createUserForImport(userParamList);
    }

    @Override
    public SysUser getOneByEmail(String email) {
        return userService.getOneByEmail(email);
    }

    @Override
    public SysUser getOneByIdCard(String idCard) {
        return userService.getOneByIdCard(idCard);
    }

    @Override
    public SysUser selectUserByPhone(String phone) {
        return userService.selectUserByPhone(phone);
    }

    @Override
    public SysUser getUserByToken(String token) {
        return userService.getUserByToken(token);
    }

    @Override
    public SysUser getUserByToken(String token, Integer userType) {
        return userService.getUserByToken(token, userType);
    }

    @Override
    public SysUser getUserByUsername(String username, Integer userType) {
        return userService.getUserByUsername(username, userType);
    }

    @Override
    public SysUser getUserByPhone(String phone) {
        return userService.getUserByPhone(phone);
    }

    @Override
    public SysUser getUserById(Long id) {
        return userService.getById(id);
    }

    @Override
    public SysUser getFullUserInfoById(Long userId) {
        SysUser sysUser = userService.getById(userId);
        if (sysUser == null) {
            return null;
        }
        SysUserInfo userInfo = this.userInfoService.getSysUserInfo(userId);
        // The info record is attached even when it is null, so callers get the user either way and
        // must check getSysUserInfo themselves.
        sysUser.setSysUserInfo(userInfo);
        return sysUser;
    }

    @Override
    public SysUser getCompanyUserByToken(Long token) {
        // The user service is always called with type 2 here, whatever the caller's context.
        return userService.getCompanyUserByToken(token, 2);
    }

    @Override
    public SysUser selectUserById(Long userId) {
        return userService.getById(userId);
    }

    @Override
    public Long register(String phone, String... args) {
        // The varargs are passed on unchanged, so their meaning is set by the user service.
        return userService.register(phone, args);
    }

    @Override
    public void modifyPasswordByPhone(String phone, String newPassword) {
        userService.modifyPasswordByPhone(phone, newPassword);
    }

    @Override
    public void modifyPasswordByEmail(String email, String newPassword) {
        userService.modifyPasswordByEmail(email, newPassword);
    }

    @Override
    public void modifyPasswordByOldPwd(String phone, String oldPassword, String newPassword) {
        userService.modifyPasswordByOldPwd(phone, oldPassword, newPassword);
    }

    @Override
    public void modifyPasswordByOldPwd(Long userId, String oldPassword, String newPassword) {
        userService.modifyPasswordByOldPwd(userId, oldPassword, newPassword);
    }

    @Override
    public boolean updateById(SysUser user) {
        return userService.updateById(user);
    }

    @Override
    public LayuiGridData<UserListVo> getUserList(QueryUserParam param) {
        return userService.getUserList(param);
    }

    @Override
    public void editPersonal(EditUserParam editUserParam) {
        userService.editPersonal(editUserParam);
    }

    @Override
    public void editXhPersonal(EditUserParam editUserParam) {
        userService.editXhPersonal(editUserParam);
    }

    @Override
    public Integer getEnrollTime(Long uid) {
        return userService.getEnrollTime(uid);
    }

    @Override
    public void ifCanEditPersonalUserBatch(List<Long> list, String loginUsername, Integer userType, Integer userOptRole, Long superviseArea) {
        userService.ifCanEditPersonalUserBatch(list, loginUsername, userType, userOptRole, superviseArea);
    }

    @Override
    public void ifCanRmForPersonal(List<Long> idList, String loginUsername, Integer userFrom, Integer useOptRole) {
        this.userService.ifCanRmForPersonal(idList, loginUsername, userFrom, useOptRole);
    }

    @Override
    public void changePasswordRegularly() {
        userService.changePasswordRegularly();
    }

    @Override
    public void manuallyGenUnitAccount(Long cid) {
        userService.manuallyGenUnitAccount(cid);
    }

    @Override
    public SysUser getUserByZlbUserId(String zlbUserId) {
        return userService.getUserByZlbUserId(zlbUserId);
    }

    @Override
    @Transactional
    public void bindZlbUserId(Long userId, String zlbUserId) {
        //先查询得到用户，防止zlbUserId重复
        SysUser user = userService.getById(userId);
        if (user == null) {
            log.warn("绑定zlbUserId失败，账号不存在！gjUserId：{}-zlbUserId：{}", userId, zlbUserId);
            return;
        }
        if (!StringUtils.isBlank(user.getZlbUserId())) {
            log.warn("绑定zlbUserId失败，账号已绑定zlbUserId！gjUserId：{}-zlbUserId：{}-existsZlbUserId：{}", userId, zlbUserId, user.getZlbUserId());
            return;
        }
        // The update uses a new entity that carries only the id and zlbUserId, not the loaded
        // user. This keeps the write limited to what the caller supplied.
        SysUser sysUser = new SysUser();
        sysUser.setId(userId);
        sysUser.setZlbUserId(zlbUserId);
        userService.updateById(sysUser);
    }

    @Override
    public void updateIdcard(Long userId, String name, String idcard, Integer idcardType, Long areaId) {
        userService.bindIdcard(userId, name, idcard, idcardType, areaId);
    }

    @Override
    public List<Long> listAllWxUserId() {
        return userService.selectAllWxUserId();
    }

    @Override
    public long getSameUsernameCount(String usernamePrefix) {
        return userService.getSameUsernameCount(usernamePrefix);
    }

    /**
     * Fills the companyIdForWqxx and companyNameForWqxx fields from the first company the
     * company-staff service returns for this user with source 2. It is called only from
     * getPersonalUserInfo, and only after an info record was found.
     */
    private void initCompanyInfoForWqxx(PersonalUserVo userVo) {
        // 取来源为2的第一个单位
        List<CompanyListVo> companyList = companyStaffProviderService.getByUidAndSource(userVo.getId(), 2);
        // An empty or null list, or a null first element, leaves both fields unset rather than
        // failing. Entries after the first are ignored.
        if (CollectionUtils.isEmpty(companyList) || companyList.get(0) == null) {
            return;
        }
        userVo.setCompanyIdForWqxx(companyList.get(0).getId());
        userVo.setCompanyNameForWqxx(companyList.get(0).getName());
    }

    @Override
    public void updatePhoneForZlb(Long userId, String mobile) {
        // Like bindZlbUserId, this writes a new entity with only the id and phone set. Unlike it,
        // there is no existence check and no transaction annotation.
        SysUser sysUser = new SysUser();
        sysUser.setId(userId);
        sysUser.setPhone(mobile);
        userService.updateById(sysUser);
    }
}
