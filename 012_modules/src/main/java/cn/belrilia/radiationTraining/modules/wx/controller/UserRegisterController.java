/*
 * Handles personal registration by phone and its helpers: checking whether a phone is free,
 * checking a registration SMS code and sending one. To register, the client sends a code through
 * /sendMobileCode/Register, gets an RSA public key for a uuid from /login/getPublicKey, and posts
 * phone, code, encrypted password and uuid to /user/p. That endpoint checks the code, decrypts the
 * password, registers through the remote user service and clears the code only after the
 * registration succeeds. Both code-checking endpoints upper-case the submitted code before
 * comparing, so a lower-case entry is checked the same way.
 */
package cn.belrilia.radiationTraining.modules.wx.controller;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.redis.utils.RedisUtils;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.core.framework.utils.RsaUtil;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.param.user.CheckPhoneParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.CheckUsernameParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.RegisterXhUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.PhoneParam;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.LoginService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.LoginData;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户注册
 *
 */
@RestController
@RequestMapping("/register")
@Validated
@RequiredArgsConstructor
public class UserRegisterController extends ControllerSupport {
    private final LoginService loginService;

    /**
     * Unlike the other controllers, this reference is bound to the "local_nacos" registry.
     */
    @DubboReference(registry = "local_nacos")
    private IUserProviderService userProviderService;

    @PostMapping("/user/p")
    @Log(title = "个人用户注册(手机号)", logModule = LogModuleTypeEnum.user_info_wx, type = LogTypeEnum.type_opt_edit)
    @RequestLimit(second = 60, maxCount = 1, msg = "请勿频繁操作！")
    public ResponseData<LoginData> personalUserRegister3(@RequestBody RegisterXhUserParam userParam) {
        // Requires password, phone, vcode and uuid to be filled before any processing.
        FieldCheckUtils.checkEmptyFields(userParam, "password", "phone", "vcode", "uuid");

        // Only a masked form of the phone is logged.
        logger.info("协会个人用户注册: {}", DesensitizationUtils.desensitized(userParam.getPhone(), DesensitizationType.MOBILE_PHONE));
        userParam.setPhone(StringUtils.trim(userParam.getPhone()));
        // This username is temporary; the block below replaces it with a generated name, so the
        // phone is not the login name.
        userParam.setUsername(StringUtils.trim(userParam.getPhone()));
        userParam.setVcode(userParam.getVcode().toUpperCase());

        // The code is checked before the private key is read, so a wrong code leaves the key and
        // the code in place for a retry.
        if(!loginService.checkPhoneRegisterCode(userParam.getPhone(), userParam.getVcode())) {
            return ResponseData.fail("验证码错误！");
        }

        try {
            // 用户名按时间戳生成
            userParam.setUsername("xh" + System.currentTimeMillis());
            String privateKey = RedisUtils.getCacheObject(RedisKey.getRsaPrivateKey(userParam.getUuid()));
            // The key is deleted before decryption, so any failure after this point needs a fresh
            // uuid and public key.
            RedisUtils.deleteObject(RedisKey.getRsaPrivateKey(userParam.getUuid()));
            String password = RsaUtil.decrypt(userParam.getPassword(), privateKey);
            userParam.setPassword(password);

            userProviderService.personalUserRegisterForXh(userParam);

            // 清除验证码
            loginService.cleanCache(RedisKey.getPhoneRegisterCodeKey(userParam.getPhone()));

        } catch (Exception e) {
            // Every exception in the block, whatever its cause, is logged and turned into the same
            // "注册失败！" fail response.
            logger.error("DuplicateKeyException：", e);
            return ResponseData.fail("注册失败！");
        }

        return ResponseData.success("注册成功！");

    }

    /**
     *  检查手机号是否已注册，未注册则为可用
     */
    @PostMapping("/checkUsername")
    public ResponseData<Boolean> checkPhone(@RequestBody CheckUsernameParam param) {

        FieldCheckUtils.checkEmptyFields(param, "phone");

        // No user with this phone means the phone is free.
        SysUser user = userProviderService.getUserByPhone(param.getPhone());
        if(user == null) {
            return ResponseData.success("账号可用", true);
        }
        // 未注册过协会账号
        if(user.getHasRegisteredXh() == 0) {
            return ResponseData.success("账号可用", true);
        } else {
            return ResponseData.success("账号不可用", false);
        }
    }

    /**
     * 校验手机验证码(目前只包括注册时的)
     */
    @PostMapping("/checkPhoneCode")
    @RequestLimit(maxCount = 2, second = 60)
    public ResponseData<Boolean> checkPhoneCode(@RequestBody CheckPhoneParam param) {
        // type is required because it selects which kind of code to check.
        if(StrUtil.isBlank(param.getPhone()) || StrUtil.isBlank(param.getCode()) || param.getType() == null){
            throw new ServiceException("缺少参数");
        }
        param.setCode(param.getCode().toUpperCase());
        boolean flag = false;
        // Only type 1 (registration) is checked; any other type leaves flag false and answers
        // "校验失败".
        if(param.getType() == 1) {
            flag = loginService.checkPhoneRegisterCode(param.getPhone(), param.getCode());
        }
        return ResponseData.success(flag ? "校验成功" : "校验失败", flag);
    }

    /**
     * 发送注册短信验证码(个人用户注册)
     * @param mobile 手机号码
     * @return 是否发送成功
     */
    @Log(title = "发送手机验证码(注册)", logModule = LogModuleTypeEnum.user_info_wx, type = LogTypeEnum.type_opt)
    @RequestLimit(maxCount = 1, second = 60)
    @PostMapping("/sendMobileCode/Register")
    @ApiEncrypt(request = true, response = false)
    public ResponseData<Boolean> sendMobileRegisterCode(@RequestBody PhoneParam mobile) {
        // Limited to one call per 60 seconds; the phone arrives in an encrypted request body.
        return ResponseData.success(loginService.sendPhoneCodeForRegister(mobile.getPhone()));
    }

}
