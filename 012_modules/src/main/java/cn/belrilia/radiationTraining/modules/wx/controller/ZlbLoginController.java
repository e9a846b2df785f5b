/*
 * Handles single sign-on for users of the Zlb platform through two POST endpoints under /login. A
 * client first posts a ticket and appId to getZlbUserInfo. That call fetches the profile, stores
 * it through the Zlb user provider, and returns the user type, a display name and the zlbUserId.
 * The client then posts that zlbUserId and userType to /zlb/v2. That login path loads the profile,
 * finds or registers a matching local account, logs it in by username and masks personal fields
 * before the login data is returned. Only PERSON profiles may log in; every other type is refused.
 */
package cn.belrilia.radiationTraining.modules.wx.controller;

import cn.hutool.extra.pinyin.PinyinUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.model.zlb.PersonInfo;
import cn.belrilia.modules.datacentre.model.zlb.ZlbUserInfo;
import cn.belrilia.modules.datacentre.provider.zlb.IZlbUserInfoProviderService;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.enums.SexEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.hse.IdcardTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.user.SysUserTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterUserParam;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.LoginService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.LoginData;
import cn.belrilia.radiationTraining.modules.wx.service.zlb.IZlbClientServiceService;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import javax.validation.constraints.NotBlank;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/login")
@Validated
@RequiredArgsConstructor
public class ZlbLoginController extends ControllerSupport {

    /**
     * These are final, so the Lombok-generated constructor injects them. The two Dubbo references
     * below are injected into their fields instead and are not constructor arguments.
     */
    private final LoginService loginService;
    private final IZlbClientServiceService zlbClientService;

    @DubboReference
    private IUserProviderService userProviderService;
    @DubboReference
    private IZlbUserInfoProviderService zlbUserInfoProviderService;

    /**
     * Each call is logged twice: the big-data log records it as a login by a public user, and the
     * local log records it as an anonymous login. login answers a failure when getUserInfo yields
     * null.
     */
    @BigLog(userRole = UserRoleEnum.MASSES_TYPE, actionType = ActionTypeEnum.LOGIN_TYPE, businessModule = BigLogBusinessModuleEnum.module13)
    @Log(type = LogTypeEnum.type_login, logModule = LogModuleTypeEnum.anon, title = "浙里办单点登录")
    @PostMapping("/zlb/v2")
    public ResponseData<LoginData> loginByZlbV2(@NotBlank(message = "zlbUserId不能为空") String zlbUserId,
                                                @NotBlank(message = "userType不能为空") String userType, String areaIdStr) {
        logger.debug("浙里办登录: zlbUserId：{}，userType: {}，areaIdStr: {}", zlbUserId, userType, areaIdStr);
        return this.login(zlbUserInfoProviderService.getUserInfo(zlbUserId, userType), areaIdStr);
    }

    @PostMapping("/getZlbUserInfo")
    public ResponseData<Map<String, String>> getZlbUserInfo(
            @NotBlank(message = "ticket不能为空") String ticket,
            @NotBlank(message = "appId不能为空") String appId) {
        // Exchanges the ticket and appId for the profile. A null result ends the request with a
        // failure message, and nothing is saved.
        ZlbUserInfo zlbUserInfo = this.zlbClientService.getZlbUserInfo(ticket, appId);
        if (Objects.isNull(zlbUserInfo)) {
            return ResponseData.fail("获取用户信息失败，请稍后再试！");
        }
        // The profile is saved before the response is built, so it is stored even if reading the
        // person or legal-person part below throws.
        zlbUserInfoProviderService.saveZlbUserInfo(zlbUserInfo);
        Map<String, String> result = new HashMap<>();
        result.put("userType", zlbUserInfo.getUserType());
        // The match on PERSON ignores case. Every other user type is read from the legal-person
        // part: the corporate name becomes nickName without masking, and the corporate id becomes
        // zlbUserId.
        if ("PERSON".equalsIgnoreCase(zlbUserInfo.getUserType())) {
            result.put("nickName", DesensitizationUtils.desensitized(zlbUserInfo.getPersonInfo().getUserName(), DesensitizationType.NAME));
            result.put("zlbUserId", zlbUserInfo.getPersonInfo().getUserId());
        } else {
            result.put("nickName", zlbUserInfo.getLegalPersonInfo().getName());
            result.put("zlbUserId", zlbUserInfo.getLegalPersonInfo().getCorpId());
        }
        return ResponseData.success(result);
    }

    /**
     * Resolves a local account for a Zlb person profile, creating one when nothing matches, then
     * logs it in and masks the returned user fields.
     */
    private ResponseData<LoginData> login(ZlbUserInfo zlbUserInfo, String areaIdStr) {
        if (Objects.isNull(zlbUserInfo)) {
            return ResponseData.fail("登入失败！");
        }
        logger.debug("浙里办登录 登录过程: start {}", zlbUserInfo.getUserId());
        if (!"PERSON".equalsIgnoreCase(zlbUserInfo.getUserType())) {
            return ResponseData.fail("法人用户无权限！");
        }
        PersonInfo personInfo = zlbUserInfo.getPersonInfo();
        // Matching runs from most to least specific and stops at the first hit. The order is
        // zlbUserId, then ID-card number, then a USER-type account whose username equals the
        // phone, then any account with that phone.
        SysUser exists = this.userProviderService.getUserByZlbUserId(zlbUserInfo.getUserId());
        if (exists == null) {
            // 身份证
            exists = this.userProviderService.getOneByIdCard(personInfo.getIdNo());
            if (exists == null) {
                exists = this.userProviderService.getUserByUsername(personInfo.getPhone(), SysUserTypeEnum.USER.getValue());
                if (exists == null) {
                    exists = this.userProviderService.getUserByPhone(personInfo.getPhone());
                }
            }
        }
        // areaId stays null when areaIdStr is blank or does not parse as a long. The exception is
        // swallowed, so a bad area value never stops the login.
        Long areaId = null;
        if (StringUtils.isNotBlank(areaIdStr)) {
            try {
                Long.parseLong(areaIdStr);
                // right-pad the area code with zeros to 12 digits
                String paddedAreaIdStr = String.format("%-12d", Long.parseLong(areaIdStr)).replace(' ', '0');
                areaId = Long.parseLong(paddedAreaIdStr);
            } catch (Exception ignore) {
            }
        }
        // With no match, a new user is registered. Its username is the phone when one is present;
        // otherwise it is built from the name initials and ID digits.
        if (exists == null) {
            RegisterUserParam userParam = new RegisterUserParam();
            if (StringUtils.isBlank(personInfo.getPhone())) {
                String username_prefix = PinyinUtil.getFirstLetter(personInfo.getUserName(), "");
                // Only the last six characters of the ID are used. An ID that is null or shorter
                // than six adds nothing, and if the initials are blank too the username falls back
                // to "zlb" plus the current epoch milliseconds.
                String idNo_suffix = personInfo.getIdNo() != null && personInfo.getIdNo().length() >= 6 ? personInfo.getIdNo().substring(personInfo.getIdNo().length() - 6) : "";
                if (StringUtils.isBlank(username_prefix + idNo_suffix)) {
                    userParam.setUsername("zlb" + System.currentTimeMillis());
                } else {
                    // The count is the number of existing accounts with this base name, plus one,
                    // padded to two digits. Initials "zs", an ID ending "123456" and no existing
                    // accounts give count 1 and "zs12345601". With nine existing accounts, count
                    // is 10 and "10" is appended with no leading zero.
                    long count = this.userProviderService.getSameUsernameCount(username_prefix + idNo_suffix) + 1;
                    userParam.setUsername(username_prefix + idNo_suffix + (count >= 10 ? count : "0" + count));
                }
            } else {
                userParam.setUsername(personInfo.getPhone());
            }
            userParam.setName(personInfo.getUserName());
            userParam.setPassword("<default-password>");
            userParam.setIdcard(personInfo.getIdNo());
            userParam.setIdcardType(IdcardTypeEnum.getValueByCode(personInfo.getIdType()));
            userParam.setSex(SexEnum.getValueByCode(personInfo.getGender()));
            userParam.setPhone(personInfo.getPhone());
            userParam.setZlbUserId(personInfo.getUserId());
            userParam.setAreaId(areaId);
            // The registered user is returned and then logged in below, the same way as a found
            // user.
            exists = this.userProviderService.personalUserRegister(userParam);
        } else {
            // For an existing user, the profile's name, ID number and ID type, together with the
            // possibly null areaId, are passed to updateIdcard on every login. An exception here
            // is not caught and aborts the login.
            this.userProviderService.updateIdcard(exists.getId(), personInfo.getUserName(), personInfo.getIdNo(),
                    IdcardTypeEnum.getValueByCode(personInfo.getIdType()), areaId);

            // A failure while updating the phone is only logged, so the login still goes ahead.
            try {
                this.userProviderService.updatePhoneForZlb(exists.getId(), personInfo.getPhone());
            } catch (Exception e) {
                logger.error("浙里办登录 登录过程 信息更新失败（不影响登录）: end {}", zlbUserInfo.getUserId(), e);
            }
        }
        // Logs in by the local username and passes the zlbUserId along. nickName and zlbUserId on
        // the result are then set from the profile, with the name masked.
        LoginData result = this.loginService.loginByUsername(exists.getUsername(), zlbUserInfo.getUserId());
        result.setNickName(DesensitizationUtils.desensitized(personInfo.getUserName(), DesensitizationType.NAME));
        result.setZlbUserId(personInfo.getUserId());
        logger.debug("浙里办登录 登录过程: end {}", zlbUserInfo.getUserId());
        // The returned user's name, username, phone, email and password, and the user info's name
        // and ID card, are each replaced by a masked form before the response is sent.
        result.getUser().getUser().setName(DesensitizationUtils.desensitized(result.getUser().getUser().getName(), DesensitizationType.NAME));
        result.getUser().getUser().setUsername(DesensitizationUtils.desensitized(result.getUser().getUser().getUsername(), DesensitizationType.NAME));
        result.getUser().getUser().setPhone(DesensitizationUtils.desensitized(result.getUser().getUser().getPhone(), DesensitizationType.MOBILE_PHONE));
        result.getUser().getUser().setEmail(DesensitizationUtils.desensitized(result.getUser().getUser().getEmail(), DesensitizationType.EMAIL));
        result.getUser().getUser().setPassword(DesensitizationUtils.desensitized(result.getUser().getUser().getPassword(), DesensitizationType.PASSWORD));
        result.getUser().getUserInfo().setName(DesensitizationUtils.desensitized(result.getUser().getUserInfo().getName(), DesensitizationType.NAME));
        result.getUser().getUserInfo().setIdcard(DesensitizationUtils.desensitized(result.getUser().getUserInfo().getIdcard(), DesensitizationType.ID_CARD));
        return ResponseData.success(result);
    }

}
