/*
 * Lets a logged-in user change their password. Before calling, the client gets a public key from
 * /login/getPublicKey with a uuid and encrypts both the old and the new password with it. This
 * endpoint reads and deletes the matching private key from Redis and decrypts both values. It then
 * hands the parameter object, stamped with the session's user id, to
 * loginService.modifyPasswordOnline, which performs the change.
 */
package cn.belrilia.radiationTraining.modules.wx.controller;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.utils.RsaUtil;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.ModifyPasswordOnlineParam;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.LoginService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;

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
 * 修改密码(已登录)
 *
 */
@RestController
@RequestMapping("/pw")
@Validated
@RequiredArgsConstructor
public class PasswordOnlineController extends ControllerSupport {
    private final LoginService loginService;
    private final StringRedisTemplate stringRedisTemplate;

    @DubboReference
    private IUserProviderService userProviderService;

    @Log(title = "修改密码-登录", logModule = LogModuleTypeEnum.user_info_wx, type = LogTypeEnum.type_opt_edit)
    @PostMapping("/modifyPassword")
    @ApiEncrypt(request = true, response = false)
    public ResponseData<String> modifyPasswordInOnline(@RequestBody ModifyPasswordOnlineParam param) {
        // ShiroUtil.getLoginUserId returns null when no user is logged in, which rejects the
        // request here.
        if(ShiroUtil.getLoginUserId() == null){
            throw new ServiceException("信息错误！");
        }
        if(StrUtil.hasBlank(param.getUuid(), param.getNewPassword(), param.getOldPassword())) {
            throw new ServiceException("信息错误！");
        }
        // The user id always comes from the session, overwriting any userId sent in the body, so a
        // caller can only change their own password.
        param.setUserId(ShiroUtil.getLoginUserId());
        String privateKey = stringRedisTemplate.opsForValue().get(RedisKey.getRsaPrivateKey(param.getUuid()));
        // The key is removed at once, so a retry after any failure needs a fresh public key and
        // uuid.
        stringRedisTemplate.delete(RedisKey.getRsaPrivateKey(param.getUuid()));
        String newPassword = RsaUtil.decrypt(param.getNewPassword(), privateKey);
        // Both passwords decrypt with the same private key because the client encrypted both with
        // the one public key.
        String oldPassword = RsaUtil.decrypt(param.getOldPassword(), privateKey);
        // The plaintext values go into the mw fields, while newPassword and oldPassword still hold
        // the ciphertext.
        param.setMwNewPassword(newPassword);
        param.setMwOldPassword(oldPassword);

        loginService.modifyPasswordOnline(param);

        return ResponseData.success();
    }

}
