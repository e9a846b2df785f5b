/*
 * Handles password reset by phone for users who are not logged in. The client first asks for a
 * code through /sendMobileCode/md, limited to one call per 60 seconds. It then gets an RSA public
 * key for a uuid from /login/getPublicKey and posts phone, uuid, the encrypted new password and
 * the encrypted code to /modifyPassword. That endpoint reads and deletes the private key, decrypts
 * both values back into the parameter object and passes it to loginService.modifyPasswordUnOnline.
 */
package cn.belrilia.radiationTraining.modules.wx.controller;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.utils.RsaUtil;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.ModifyPasswordParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.PhoneParam;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.LoginService;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 忘记密码(未登录)
 *
 */
@RestController
@RequestMapping("/uno/pw/un")
@Validated
@RequiredArgsConstructor
public class PasswordUnOnlineController extends ControllerSupport {
    private final LoginService loginService;
    private final StringRedisTemplate stringRedisTemplate;

    @DubboReference
    private IUserProviderService userProviderService;

    /**
     * 发送手机密码忘记密码验证码(未登录状态下的,忘记密码验证码)
     * @param mobile 手机号码
     * @return 是否发送成功
     */
    @Log(title = "发送手机忘记密码验证码-未登录", logModule = LogModuleTypeEnum.user_info_wx, type = LogTypeEnum.type_opt)
    @RequestLimit(maxCount = 1, second = 60)
    @ApiEncrypt(request = true, response = false)
    @PostMapping("/sendMobileCode/md")
    public ResponseData<Boolean> sendMobileMdCode(@RequestBody PhoneParam mobile) {
        // The request body is marked for decryption, so the phone arrives encrypted and is read
        // from PhoneParam after the framework handles it.
        return ResponseData.success(loginService.sendPhoneCodeForMD(mobile.getPhone()));
    }

    @Log(title = "修改密码-未登录", logModule = LogModuleTypeEnum.user_info_wx, type = LogTypeEnum.type_opt_edit)
    @PostMapping("/modifyPassword")
    @ApiEncrypt(request = true, response = false)
    public ResponseData<String> modifyPasswordInOnline(@RequestBody ModifyPasswordParam param) {
        // The code is not among the fields checked here, so whether it is present is left to
        // decryption and the service call.
        if(StrUtil.hasBlank(param.getUuid(), param.getNewPassword(), param.getPhone())) {
            throw new ServiceException("信息错误！");
        }
        // Any exception thrown while fetching the key or decrypting is replaced by a
        // RuntimeException with the message "解析失败", and the original cause is not kept.
        try {
            String privateKey = stringRedisTemplate.opsForValue().get(RedisKey.getRsaPrivateKey(param.getUuid()));
            // The key is deleted before decryption, so even a failed attempt uses up this uuid's
            // key.
            stringRedisTemplate.delete(RedisKey.getRsaPrivateKey(param.getUuid()));
            String newPassword = RsaUtil.decrypt(param.getNewPassword(), privateKey);
            String phoneCode = RsaUtil.decrypt(param.getCode(), privateKey);
            // The code is replaced in place with its decrypted value, while the password goes into
            // the separate mwNewPassword field.
            param.setCode(phoneCode);
            param.setMwNewPassword(newPassword);
        } catch (Exception e) {
            throw new RuntimeException("解析失败");
        }

        loginService.modifyPasswordUnOnline(param);

        return ResponseData.success();
    }

}
