/*
 * Exposes company-account operations as a Dubbo service built on injected user, user info,
 * company, HSE company, area, industry and message services plus two converters. Most methods
 * delegate a single call to the user or company service. The read methods assemble a UserCropVo by
 * loading the user, then its info row, then the HSE company found through the user's token, then
 * area data. saveUser, saveUserAndCompany and register run under Spring transactions, and saveUser
 * writes the user and then its company record inside one transaction.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.user;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.converter.UserToAdminDtoMap;
import cn.belrilia.radiationTraining.modules.sys.converter.user.UserConverter;
import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.user.UserToAdminDto;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseIndustry;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysUserInfo;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.CorpStafferRegisterParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.EditCropParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.QueryUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterCompanyUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.SaveUserCropParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.UpdateHeadImgParam;
import cn.belrilia.radiationTraining.modules.sys.service.hse.IHseCompanyService;
import cn.belrilia.radiationTraining.modules.sys.service.hse.IHseIndustryService;
import cn.belrilia.radiationTraining.modules.sys.service.sys.IMsgService;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysUserService;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysCompanyService;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysUserInfoService;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CidTokenMapVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CompanyModifyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserCropListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserCropVo;

import java.util.List;
import java.util.Set;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@AllArgsConstructor
public class UserCropProviderServiceImpl implements IUserCropProviderService {

    private final ISysUserService userService;

    private final ISysUserInfoService userInfoService;

    private final ISysCompanyService sysCompanyService;

    private final IHseCompanyService hseCompanyService;

    private final ISysAreaService sysAreaService;

    private final UserToAdminDtoMap userToAdminDtoMap;

    private final UserConverter userConverter;

    /**
     * Same type as userService. Only the import methods and the lookup by cid list call through
     * this field; the other methods use userService.
     */
    private final ISysUserService sysUserService;

    private final IMsgService msgService;

    private final IHseIndustryService industryService;


    @Override
    public UserToAdminDto getUserDto(Long userId) {
        SysUser user = userService.getById(userId);
        return userToAdminDtoMap.user2UserToAdminDto(user);
    }

    @Override
    public UserCropVo getUserVo(Long userId) {
        SysUser user = userService.getById(userId);
        SysUserInfo info = userInfoService.getSysUserInfo(userId);
        // A missing user returns null rather than an empty view.
        if (user == null) {
            return null;
        }
        UserCropVo result = userConverter.user2UserCropVo(user);
        result.setHeadImg(info.getPhotoUrl());
        // The user's token value is used as the HSE company id for this lookup. When no company is
        // found, the company fields keep whatever the converter set.
        HseCompanyVo company = hseCompanyService.getInfoById(user.getToken().longValue());
        if (company != null) {
            HseIndustry industry = industryService.getById(company.getIndustryCategory());
            result.setCid(company.getId());
            result.setCreditCode(company.getCreditCode());
            result.setContact(company.getLegalName());
            result.setContactTel(company.getLegalTel());
            // Joins the supervision area id and the register address with '>', so area 5 with
            // address "X" gives "5>X".
            result.setRegisteredAddress(company.getSupervisionAreaId() + ">" + company.getRegisterAddress());
            // If the company's industry category matches no industry row, the industry name is an
            // empty string rather than null.
            result.setIndustryName(industry == null ? "" : industry.getName());
        }

        // Here the area comes from the user's own areaId, whereas getFullUserInfo takes it from
        // the company.
        AreaDto areaDto = sysAreaService.getAreaById(user.getAreaId());
        result.setArea(areaDto);
        return result;
    }

    @Override
    public UserCropVo getFullUserInfo(Long userId) {
        SysUser user = userService.getById(userId);
        SysUserInfo info = userInfoService.getSysUserInfo(userId);
        if (user == null) {
            return null;
        }
        UserCropVo result = userConverter.user2UserCropVo(user);
        result.setHeadImg(info.getPhotoUrl());
        HseCompanyVo hseCompany = hseCompanyService.getInfoById(user.getToken().longValue());
        if (hseCompany != null) {
            result.setCid(hseCompany.getId());
            // Unlike getUserVo, credit code, contact and phone come from getUnifiedSocialCc,
            // getOccManagerName and getCompanyContactTel, and the user name is overwritten with
            // the company name.
            result.setCreditCode(hseCompany.getUnifiedSocialCc());
            result.setName(hseCompany.getName());
            result.setContact(hseCompany.getOccManagerName());
            result.setContactTel(hseCompany.getCompanyContactTel());
            result.setRegisteredAddress(hseCompany.getRegisterAddress());
            // The area is set only when a company exists, so a user without one gets no area.
            AreaDto areaDto = sysAreaService.getAreaById(hseCompany.getAreaId());
            result.setArea(areaDto);
        }
        // The unread message count is filled in whether or not a company was found.
        result.setUnreadMsgNum(msgService.getUnreadMsgNum(userId));
        return result;
    }

    @Transactional
    @Override
    public void saveUser(SaveUserCropParam param) {
        SysUser user = userService.getById(param.getId());
        if (user == null) {
            throw new ServiceException("查无该账号信息！");
        }
        // If checkEmail rejects the email for this account id, the save stops before anything is
        // written.
        if (!userService.checkEmail(param.getEmail(), param.getId())) {
            throw new ServiceException(String.format("该邮箱“%s”已被其它账号绑定！", param.getEmail()));
        }
        user.setName(param.getName());
        user.setAreaId(param.getAreaId());
        user.setEmail(param.getEmail());
        // Goes through this class's updateById, which delegates to userService.
        this.updateById(user);

        // The company save needs the user id, so it is copied onto the param only after the user
        // is confirmed. Under @Transactional, an unchecked failure in saveCompany also rolls back
        // the user update.
        param.setUserId(user.getId());
        sysCompanyService.saveCompany(param);
    }

    @Override
    public void del(List<Long> idList, Long adminId) {
        // The fixed value 2 is passed as the account type for the delete, together with the ids
        // and the acting admin.
        final int cropType = 2;
        userService.del(idList, cropType, adminId);
    }

    @Override
    public void forbiddenUser(ForbiddenParam param) {
        userService.forbiddenUser(param);
    }

    @Override
    public void resetPassword(List<Long> idList, Long adminId) {
        userService.resetPassword(idList, adminId);
    }

    @Transactional
    @Override
    public void saveUserAndCompany(EditCropParam param) {
        sysCompanyService.updateCropInfo(param);
    }

    @Override
    public SysUser corpImportSingleUser(CorpStafferRegisterParam corpStafferRegisterParam) {
        return sysUserService.corpImportSingleUser(corpStafferRegisterParam);
    }

    @Override
    public List<SysUser> corpImportSingleUserList(List<CorpStafferRegisterParam> registerUserParamList) {
        return sysUserService.corpImportSingleUserList(registerUserParamList);
    }

    @Override
    public void updateHeadImg(UpdateHeadImgParam param) {
        SysUserInfo sysUserInfo = userInfoService.getSysUserInfo(param.getUserId());
        // The setter's return value is the object that gets saved.
        SysUserInfo info = sysUserInfo.setPhotoUrl(param.getUrl());
        userInfoService.updateById(info);
    }

    @Override
    public void companyUserRegister(RegisterCompanyUserParam companyUserParam) {
        userService.companyUserRegister(companyUserParam);
    }

    @Override
    public SysUser registerByUsername(RegisterCompanyUserParam param) {
        return userService.companyUserRegisterByUsername(param);
    }

    @Override
    public void genUnitAccount() {
        userService.genUnitAccount();
    }

    @Override
    public SysUser getByCid(Long cid) {
        return userService.getByCid(cid);
    }

    @Override
    public List<CidTokenMapVo> getListByToken(List<Long> tokenList) {
        return userService.getListByToken(tokenList);
    }

    @Override
    public CompanyInfo getCompanyByUserId(Long userId) {
        return sysCompanyService.getCompanyInfo(userId);
    }

    @Override
    public Set<String> getAllCompanyToken() {
        return userService.getAllCompanyToken();
    }

    @Override
    public Object modifyCompanyFromHSE(List<CompanyModifyVo> list) {

        // Each entry updates the user by token first, because the user id that call returns is
        // written onto the entry before the entry is converted into the company update. The
        // company conversion therefore sees the uid.
        list.stream().forEach(companyModifyVo -> {
            Long uid = userService.updateUserByToken(userConverter.modifyVoToEntity(companyModifyVo));
            companyModifyVo.setUid(uid);
            sysCompanyService.updateCompanyByToken(userConverter.modifyVoToCompany(companyModifyVo));
        });
        // Always returns null. Results reach the caller only through the uid set on each entry of
        // the list it passed in.
        return null;
    }

    @Override
    public List<SysUser> getByCidList(List<Long> cidList) {
        return sysUserService.getByCIDList(cidList);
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
    @Transactional
    public Long register(String phone, String... args) {
        // Runs inside a transaction, and the extra args are passed through as received.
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
    public void modifyEmailByLoginUserId(String email, Long userId) {
        userService.modifyEmailByLoginUserId(email, userId);
    }

    @Override
    public void modifyPasswordByOldPwd(String phone, String oldPassword, String newPassword) {
        userService.modifyPasswordByOldPwd(phone, oldPassword, newPassword);
    }

    @Override
    public boolean updateById(SysUser user) {
        return userService.updateById(user);
    }

    @Override
    public LayuiGridData<UserCropListVo> getUserList(QueryUserParam param) {
        LayuiGridData<UserCropListVo> list = userService.getUserCropList(param);
        // Area names are filled in only when a page exists with at least one row. Each row makes
        // its own area lookup, with the parts of the name joined by '-'.
        if (list != null && !list.getData().isEmpty()) {
            list.getData().stream().forEach(item -> item.setAreaName(sysAreaService.getAreaAddress(item.getAreaId(), "-")));
        }
        return list;
    }


}
