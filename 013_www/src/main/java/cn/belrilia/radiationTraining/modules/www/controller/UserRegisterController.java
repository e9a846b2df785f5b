/*
 * Sends registration email codes under /register. It first rejects a malformed address, then asks
 * the Dubbo user provider whether any user already has that email. Only when no user is found does
 * it ask LoginService to send the registration code.
 */
package cn.belrilia.radiationTraining.modules.www.controller;

import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserCropProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.LoginService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 用户注册
 **/
@Api(tags = "用户注册")
@RestController
@RequestMapping("/register")
@Validated
public class UserRegisterController extends ControllerSupport{

    /**
     * Set once by the constructor. Sends the registration email code.
     */
    private final LoginService loginService;

    /**
     * Remote Dubbo service used to look up an existing user by email.
     */
    @DubboReference
    private IUserProviderService userProviderService;
    @DubboReference
    private IUserCropProviderService userCropProviderService;


    public UserRegisterController(LoginService loginService) {
        this.loginService = loginService;
    }

    /**
     * At most 5 calls per 60 seconds. The format check comes first, so a malformed address never
     * reaches the remote lookup or the code sender.
     */
    @RequestLimit(second = 60, maxCount = 5)
    @SuppressWarnings("all")
    @ApiOperation("发送注册邮箱验证码")
    @ApiImplicitParam(name = "email", value = "邮箱号", required = true, paramType = "query",dataTypeClass = String.class )
    @GetMapping("/code")
    public ResponseData<Boolean> sendRegisterCode(@ApiParam("邮箱号") @RequestParam String email) {
        if(!StringUtils.checkEmail(email)) return ResponseData.fail("邮箱格式错误！");
        SysUser user = userProviderService.getOneByEmail(email);
        // An already registered email returns failure with false as the data. No code is sent, and
        // the existing account is left as it is.
        if(user != null) return ResponseData.fail("该邮箱已被其他账号注册使用！", false);
        // The Boolean from LoginService.sendRegisterEmailCode is returned as the data of a success
        // response.
        return ResponseData.success(loginService.sendRegisterEmailCode(email));
    }
}
