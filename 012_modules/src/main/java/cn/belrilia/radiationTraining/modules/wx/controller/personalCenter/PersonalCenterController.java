/*
 * Handles the logged-in user's own account. Each handler takes the user id from
 * ShiroUtil.getLoginUserId() and passes the actual reading or writing to the remote user provider
 * service. The read handlers turn the stored identity-document type code into a display name
 * through IdcardTypeEnum; the H5 variant first maps the provider result through H5Converter. The
 * edit handlers turn a DuplicateKeyException into a failure response. faceAuth fetches the stored
 * certificate photo and asks BaiduApiService whether it matches an uploaded image.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.personalCenter;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysUserInfo;
import cn.belrilia.radiationTraining.modules.sys.enums.hse.IdcardTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.info.AcUserInfoParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.EditUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.MdOldPsdParam;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVoH5;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.AcUserInfoVo;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.wx.converter.H5Converter;
import cn.belrilia.radiationTraining.modules.wx.service.thrid.BaiduApiService;
import cn.hutool.http.HttpUtil;

import com.baidu.aip.util.Base64Util;

import javax.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import static org.springframework.http.MediaType.MULTIPART_FORM_DATA_VALUE;

@RestController
@RequestMapping(value = "/personalCenter")
@Validated
@RequiredArgsConstructor
public class PersonalCenterController extends ControllerSupport {

    /**
     * Dubbo fills these remote references by field injection; the Lombok-generated constructor
     * only takes the final fields below.
     */
    @DubboReference
    private IUserProviderService userProviderService;
    @DubboReference
    private ITuEnrollProviderService tuEnrollProviderService;

    private final OssClientBean ossClientBean;
    private final BaiduApiService baiduApiService;
    private final H5Converter converter;

    /**
     * 获取人员信息
     */
    @PostMapping("/getPersonalInfo")
    public ResponseData<PersonalUserVo> getPersonalInfo() {
        // The profile is looked up for the session user only, so the client cannot choose whose
        // profile is returned.
        PersonalUserVo personalUserInfo = userProviderService.getPersonalUserInfo(ShiroUtil.getLoginUserId());
        personalUserInfo.setIdcardTypeName(IdcardTypeEnum.getName(personalUserInfo.getIdcardType()));

        return ResponseData.success(personalUserInfo);
    }

    @ApiEncrypt(response = true)
    @PostMapping(value = "/getAcInfo")
    @Log(title = "获取敏感信息", logModule = LogModuleTypeEnum.user_info_wx, type = LogTypeEnum.type_view_user_sensitive_info)
    public ResponseData<AcUserInfoVo> getAcInfo(@RequestBody AcUserInfoParam param) {
        SysUser user = userProviderService.getFullUserInfoById(ShiroUtil.getLoginUserId());
        SysUserInfo sysUserInfo = user.getSysUserInfo();

        AcUserInfoVo vo = new AcUserInfoVo();
        // Each field is filled only when its include flag equals 1, and any other value leaves it
        // null. The id card also stays null when the user has no SysUserInfo. The annotation on
        // this method marks the response for encryption.
        if (param.getIncludeIdCard() == 1 && sysUserInfo != null) {
            vo.setIdCard(sysUserInfo.getIdcard());
        }
        if (param.getIncludeName() == 1 && user != null) {
            vo.setName(user.getName());
        }
        return ResponseData.success(vo);
    }

    /**
     * 获取人员信息，H5版本
     */
    @PostMapping("/getPersonalInfoH5")
    public ResponseData<PersonalUserVoH5> getPersonalInfoH5() {
        // The provider's PersonalUserVo is converted to the H5 shape before the type name is
        // added, so the name lookup reads the converted object's type code.
        PersonalUserVoH5 personalUserVoH5 = converter.PersonalUserVo2PersonalUserVoH5(userProviderService.getPersonalUserInfo(ShiroUtil.getLoginUserId()));

        personalUserVoH5.setIdcardTypeName(IdcardTypeEnum.getName(personalUserVoH5.getIdcardType()));
        return ResponseData.success(personalUserVoH5);
    }

    /**
     * The request limit allows one call per second.
     */
    @PostMapping("/editUser")
    @RequestLimit(second = 1, maxCount = 1)
    @Log(title = "编辑个人账号资料", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt_edit)
    public ResponseData<String> editUser(@RequestBody EditUserParam editUserParam) {
        try {
            // The id in the body is overwritten with the session user, so only the caller's own
            // account can be edited whatever id the client sends.
            editUserParam.setId(ShiroUtil.getLoginUserId());
            userProviderService.editPersonal(editUserParam);
            return ResponseData.success("保存成功！");
        } catch (DuplicateKeyException e) {
            logger.error("DuplicateKeyException:", e);
            return ResponseData.fail("保存失败！");
        }
    }

    /**
     * Same flow as editUser, but the save goes through editXhPersonal.
     */
    @PostMapping("/editUser/xh")
    @RequestLimit(second = 1, maxCount = 1)
    @Log(title = "编辑个人账号资料(协会)", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt_edit)
    public ResponseData<String> editXhUser(@RequestBody EditUserParam editUserParam) {
        try {
            editUserParam.setId(ShiroUtil.getLoginUserId());
            userProviderService.editXhPersonal(editUserParam);
            return ResponseData.success("保存成功！");
        } catch (DuplicateKeyException e) {
            logger.error("DuplicateKeyException:", e);
            return ResponseData.fail("保存失败！");
        }
    }

    @PostMapping("forbiddenSelf")
    @Log(title = "个人账号-禁用、启用", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt_edit)
    public ResponseData<String> forbiddenUser(@RequestBody ForbiddenParam param) {
        List<Long> ids = new ArrayList<>();
        ids.add(ShiroUtil.getLoginUserId());
        // Any id list sent by the client is replaced with a one-element list holding the session
        // user. The flag is forced to 1, so this endpoint only ever disables the caller's own
        // account.
        param.setIdList(null);
        param.setIdList(ids);
        param.setIsForbidden(1);//禁用
        userProviderService.forbiddenUser(param);

        return ResponseData.success();
    }

    @PostMapping("/modifyPasswordByOldPwd")
    @ApiEncrypt(request = true)
    public ResponseData<String> modifyPasswordByOldPwd(@RequestBody MdOldPsdParam param) {
        return ResponseData.fail();
    }

    /**
     * 60 * 60 * 12 = 43200 seconds, so the limit is 1000 calls per 12 hours.
     */
    @RequestLimit(maxCount = 1000, second = 60 * 60 * 12)
    @RequestMapping(value = "faceAuth", method = RequestMethod.POST, consumes = MULTIPART_FORM_DATA_VALUE)
    public ResponseData<Boolean> faceAuth(HttpServletRequest request, @RequestPart("file") MultipartFile fileData) {
        //获取证件照地址，与上传的照片比对
        String photoUrl = userProviderService.getPhotoUrl(ShiroUtil.getLoginUserId());
        // With no stored photo URL the check fails at once, and neither the download nor the face
        // comparison runs.
        if (StringUtils.isBlank(photoUrl))
            return ResponseData.success("证件照不存在，认证不通过！", false);
        try {
            // Both images go to the comparison as Base64: the upload from its bytes, and the
            // certificate photo downloaded from photoUrl. Only a true match result returns true.
            if (baiduApiService.doFaceMatch(Base64Util.encode(fileData.getBytes()), Base64Util.encode(HttpUtil.downloadBytes(photoUrl))))
                return ResponseData.success("认证通过！", true);
        } catch (IOException e) {
            // A failure to read the uploaded file is logged and falls through to the same "not
            // passed" response as a mismatch.
            logger.error("IOException: ", e);
        }
        return ResponseData.success("认证不通过！", false);
    }

}
