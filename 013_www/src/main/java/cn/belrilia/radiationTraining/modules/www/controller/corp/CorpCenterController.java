/*
 * Serves the logged-in unit account's personal centre under /corp/uc: viewing and editing its
 * account and company, changing the head image, syncing risk factors, sending feedback, enrolling
 * itself in training and producing enrollment QR code content. Where a handler needs the caller's
 * identity, it reads it from ShiroUtil and writes it onto the request parameter, then passes the
 * call to a Dubbo provider. The class keeps no state of its own apart from its injected
 * references, and each handler wraps its result or a message in ResponseData.success.
 */
package cn.belrilia.radiationTraining.modules.www.controller.corp;

import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.radiationTraining.core.framework.bean.RedisUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.AddSysCompanyRiskParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveFeedbackParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.EditCropParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.UpdateHeadImgParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFeedbackProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserCropProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.ICompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserCropVo;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropSelectTraninglParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.GenerateEnrollQRCodeParam;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollQRCodeVo;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.ShiroUtil;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 单位用户登录后，B端个人中心
 * </p>
 */
@Api(tags = "企业-个人中心")
@ApiSupport(order = 20, author = "作者甲、作者乙")
@RestController
@RequestMapping("/corp/uc")
@Validated
public class CorpCenterController {
    /**
     * Dubbo remote proxies; all business logic and persistence happen behind these calls.
     */
    @DubboReference
    private IUserCropProviderService userCropProviderService;
    @DubboReference
    private ICompanyProviderService companyProviderService;
    @DubboReference
    private ITuEnrollProviderService enrollProviderService;
    @DubboReference
    private ISysFeedbackProviderService sysFeedbackProviderService;

    @Autowired
    RedisUtil redisUtil;
    @ApiOperationSupport(order = 10)
    @ApiOperation("当前账号信息")
    @GetMapping("/getCorpInfo")
    public ResponseData<UserCropVo> getCorpInfo() {
        // The user id comes from the session, not from the request, so the info returned is always
        // the caller's own.
        return ResponseData.success(userCropProviderService.getFullUserInfo(ShiroUtil.getLoginUserId()));
    }

    @ApiOperationSupport(order = 20)
    @ApiOperation("更新头像")
    @PostMapping("/updateHeadImg")
    public ResponseData updateHeadImg(@RequestBody UpdateHeadImgParam param) {
        // Overwrites any userId sent in the body, so the update always targets the logged-in user.
        param.setUserId(ShiroUtil.getLoginUserId());
        userCropProviderService.updateHeadImg(param);
        return ResponseData.success();
    }

    @ApiOperationSupport(order = 30)
    @ApiOperation("保存或者更新账号信息")
    @PostMapping("/save")
    public ResponseData save(@RequestBody EditCropParam param) {
        // Must run first, because the next two lines read the login id back from the outer param.
        param.setLoginUserId(ShiroUtil.getLoginUserId());
        // The nested SaveUserCropParam gets the same id as both loginUserId and userId. The body
        // must include it, or this line throws a NullPointerException.
        param.getSaveUserCropParam().setLoginUserId(param.getLoginUserId());
        param.getSaveUserCropParam().setUserId(param.getLoginUserId());
        userCropProviderService.saveUserAndCompany(param);
        return ResponseData.success();
    }

    @ApiOperationSupport(order = 30)
    @ApiOperation("同步危害因数")
    @PostMapping("/syn/risk")
    public ResponseData synRisk(@RequestBody List<AddSysCompanyRiskParam> paramList) {
        // No session identity is added here, so each list item has to carry everything the
        // provider needs.
        companyProviderService.synRiskFactor(paramList);
        return ResponseData.success();
    }

    // 意见反馈
    @ApiOperationSupport(order = 40)
    @ApiOperation("反馈")
    @PostMapping("/feedback")
    public ResponseData feedback(@RequestBody SaveFeedbackParam param) {
        // Forwarded without adding the login user or company.
        sysFeedbackProviderService.feedback(param);
        return ResponseData.success();
    }

    @ApiOperationSupport(order = 70)
    @ApiOperation("单位报名-给自身报名")
    @PostMapping("/selectTraining")
    @RequestLimit(second = 30, maxCount = 1)
    public ResponseData selectTraining(@RequestBody CropSelectTraninglParam param) {
        // Only the user type is taken from the session. Which unit and which training to enroll
        // come from the body.
        param.setUserType(ShiroUtil.getUserType());
        enrollProviderService.enroll(param);
        return ResponseData.success("报名成功");
    }

    @ApiOperationSupport(order = 70)
    @ApiOperation("单位报名-二维码加密")
    @PostMapping("/generateQRCodeContent")
    public ResponseData generateQRCodeContent(@RequestBody GenerateEnrollQRCodeParam param) {
        // Returns newly generated content together with the message "成功".
        return ResponseData.success("成功", enrollProviderService.generateQRCodeContent(param));
    }

    @ApiOperationSupport(order = 70)
    @ApiOperation("单位报名-二维码历史内容获取")
    @PostMapping("/getQRCodeContent")
    public ResponseData<EnrollQRCodeVo> getQRCodeContent(@RequestBody GenerateEnrollQRCodeParam param) {
        // Takes the same parameter type as generateQRCodeContent, but fetches content that was
        // stored earlier instead of creating new content.
        return ResponseData.success("成功", enrollProviderService.getQRCodeContent(param));
    }
}
