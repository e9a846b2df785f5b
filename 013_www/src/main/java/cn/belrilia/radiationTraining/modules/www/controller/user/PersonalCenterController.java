/*
 * Handles the logged-in user's personal centre under /personal/uc: a profile view, profile and
 * avatar edits, two password changes, and two dropdown lists read from system parameters. The
 * profile view has two paths. The brief one builds the result from the User and UserInfo held in
 * the Shiro principal plus a few remote lookups, and the full one delegates to
 * userProviderService. Avatar and password writes take the user id from the session. editUser
 * forwards its body as received. @Validated on the class makes the @NotEmpty checks on the
 * password parameters run before the handlers do.
 */
package cn.belrilia.radiationTraining.modules.www.controller.user;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.UpdateHeadImgParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.EditUserParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IMsgProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysParamProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysParamVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.User;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 个人中心
 *
 */
@Api(tags = "个人-个人中心")
@ApiSupport(order = 31, author = "作者乙")
@RestController
@RequestMapping("/personal/uc")
@Validated
public class PersonalCenterController {

    /**
     * Only editUser writes to this logger, when it catches a duplicate key.
     */
    private static final Logger log = LoggerFactory.getLogger(PersonalCenterController.class);

    @DubboReference
    private IUserProviderService userProviderService;
    @DubboReference
    private ISysParamProviderService sysParamProviderService;
    @DubboReference
    private IMsgProviderService msgProviderService;


    @ApiOperation("当前账号信息")
    @PostMapping("/getPersonalInfo")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "isBrief", value = "是否获取简略信息", required = false, dataTypeClass = Boolean.class)
    )
    public ResponseData<PersonalUserVo> getPersonalInfo(@RequestParam(required = false)Boolean isBrief) {

        // A missing isBrief counts as true: no parameter gives true, true gives true, and only an
        // explicit false gives false, which selects the full path.
        isBrief = isBrief == null || isBrief;
        PersonalUserVo personalUserInfo;

        if (isBrief) {
            // The brief path reads the user straight from the session principal instead of asking
            // a remote service; getShiroPrincipal is called once for the User and again for the
            // UserInfo.
            User user = ShiroUtil.getShiroPrincipal().getUser();
            UserInfo userInfo = ShiroUtil.getShiroPrincipal().getUserInfo();

            personalUserInfo = new PersonalUserVo();
            // On this path userType is always the literal 1, whatever the stored user is.
            personalUserInfo
                    .setId(user.getId())
                    .setUserType(1)
                    .setName(user.getName())
                    .setEmail(user.getEmail())
                    .setAvatar(user.getAvatar());

            SysParam education = null;
            SysParam workType = null;

            // A code is looked up only when it is present, so getByCode is never called with null.
            // A missing code, or one the lookup does not find, leaves the matching *Str field
            // null.
            if (userInfo.getEducation() != null) {
                education = sysParamProviderService.getByCode(userInfo.getEducation());
            }
            if (userInfo.getWorkType() != null) {
                workType = sysParamProviderService.getByCode(userInfo.getWorkType());
            }

            personalUserInfo
                    .setPhotoUrl(userInfo.getPhotoUrl())
                    .setEducation(userInfo.getEducation())
                    .setEducationStr(education == null ? null : education.getName())
                    .setWorkType(userInfo.getWorkType())
                    .setWorkTypeStr(workType == null ? null : workType.getName())
                    .setRadiationWorkDate(userInfo.getRadiationWorkDate())
                    .setIdcard(userInfo.getIdcard());

            // The unread count needs one more remote call on the brief path. The full path gets
            // whatever count userProviderService puts into its result.
            personalUserInfo.setUnreadMsgNum(msgProviderService.getUnreadMsgNum(user.getId()));
        } else {
            personalUserInfo = userProviderService.getPersonalUserInfo(ShiroUtil.getLoginUserId());
        }

        // The flag is set after both branches so the client can tell which form of the profile it
        // received.
        personalUserInfo.setIsBrief(isBrief);
        return ResponseData.success(personalUserInfo);
    }

    @PostMapping("/editUser")
    @ApiOperation("编辑个人账号资料")
    public ResponseData<String> editUser(@RequestBody EditUserParam editUserParam) {
        // Only DuplicateKeyException, the exception Spring raises for a unique-key clash, becomes
        // a fail response. Any other exception from editPersonal leaves this method uncaught.
        try {
            userProviderService.editPersonal(editUserParam);
            return ResponseData.success("保存成功！");
        } catch (DuplicateKeyException e) {
            log.error("Exception：", e);
            return ResponseData.fail("保存失败！");
        }
    }

    @ApiOperationSupport(order = 20)
    @ApiOperation(value="更新头像")
    @PostMapping("/updateHeadImg")
    public ResponseData updateHeadImg(@RequestBody UpdateHeadImgParam param){
        // The target user always comes from the session, replacing any userId sent in the body.
        param.setUserId(ShiroUtil.getLoginUserId());
        userProviderService.updateHeadImg(param);
        return ResponseData.success();
    }


    @ApiOperation(value="放射工作项目 下拉数据")
    @GetMapping("getWorkTypeList")
    public ResponseData<List<SysParamVo>> getTrainingWorkType(){
        // Lists parameters under a fixed parent code with isForbidden set to 0 and wraps the list
        // through the ResponseData constructor rather than success(). getEducations below does the
        // same with a different parent code.
        return new ResponseData<>(sysParamProviderService.getParamList(new ParamQueryParam().setPcode("100")
                .setIsForbidden(0)));
    }

    @ApiOperation(value="学历 下拉数据")
    @GetMapping("getEducations")
    public ResponseData<List<SysParamVo>> getEducations(){
        return new ResponseData<>(sysParamProviderService.getParamList(new ParamQueryParam().setPcode("104")
                .setIsForbidden(0)));
    }

    @ApiOperation("修改密码-导入后未修改密码的")
    @ApiImplicitParams(
            {@ApiImplicitParam(name = "password", value = "密码", required = true, paramType = "query", dataTypeClass = String.class)}
    )
    @PostMapping("/modifyPassword")
    public ResponseData<String> modifyPassword(@NotEmpty(message = "密码不能为空") String password) {
        // An empty or missing password is rejected by the @NotEmpty check before this call. The
        // new password is stored for the session user without asking for the old one.
        userProviderService.modifyPassword(ShiroUtil.getLoginUserId(), password);
        return ResponseData.success();
    }

    @ApiOperation("通过旧密码修改密码")
    @ApiImplicitParams(
            {
                    @ApiImplicitParam(name = "oldPassword", value = "旧密码", required = true, paramType = "query", dataTypeClass = String.class),
                    @ApiImplicitParam(name = "newPassword", value = "新密码", required = true, paramType = "query", dataTypeClass = String.class),
            }
    )
    @PostMapping("/modifyPasswordByOldPwd")
    public ResponseData<String> modifyPasswordByOldPwd(@NotEmpty(message = "旧密码不能为空") String oldPassword,
                                                       @NotEmpty(message = "新密码不能为空") String newPassword) {
        // Both passwords reach the provider together with the session user id. This controller
        // does not compare them, so any match check has to happen in the provider.
        userProviderService.modifyPasswordByOldPwd(ShiroUtil.getLoginUserId(), oldPassword, newPassword);
        return ResponseData.success();
    }

}
