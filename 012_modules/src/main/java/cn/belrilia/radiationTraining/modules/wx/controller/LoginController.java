/*
 * Serves the anonymous login endpoints: token refresh, email and verification codes, RSA key issue
 * and password login. Password login needs two calls in order. First the client calls getPublicKey
 * with a uuid; that stores the private key in Redis under RedisKey.getRsaPrivateKey(uuid) for 30
 * minutes and returns the public key. The client then posts the password, encrypted with that
 * public key, to /web/password with the same uuid. The login reads and deletes the stored key, so
 * each key pair decrypts at most one login that gets past the code check.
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
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.PasswordLoginParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.PublicKeyParam;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.LoginService;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.LoginData;

import javax.validation.constraints.NotBlank;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登录接口
 *
 */
@RestController
@RequestMapping("/login")
@Validated
@RequiredArgsConstructor
public class LoginController extends ControllerSupport {
    private final LoginService loginService;
    private final StringRedisTemplate stringRedisTemplate;

    @DubboReference
    private IUserProviderService userProviderService;

    private static final int md5PasswordLength = 33;

    /**
     * Token刷新，登录过期后需要刷新Token
     * @param refreshToken  刷新Token
     * @return 新的Token
     */
    @PostMapping("/token/refresh")
    public ResponseData<LoginData> tokenRefresh(@RequestParam String refreshToken) {
        // Whether refreshToken is valid, and what new tokens come back, is decided entirely by
        // loginService.
        return ResponseData.success(loginService.tokenRefresh(refreshToken));
    }

    /**
     * 发送邮箱验证码(忘记密码)
     * @param email 邮箱
     * @return 是否发送成功
     */
    @RequestLimit(second = 60, maxCount = 1, msg = "请1分钟后重试")
    @PostMapping("/sendEmailCode")
    public ResponseData<Boolean> sendEmailCode(String email) {
        // The user is looked up first so the email can carry the account's username; an unknown
        // address returns a fail response and nothing is sent, and @RequestLimit allows one call
        // per 60 seconds.
        SysUser exists = userProviderService.getOneByEmail(email);
        if(exists == null) {
            return ResponseData.fail("邮箱不存在！");
        }
        return ResponseData.success(loginService.sendEmailCodeForResetPwd(email, exists.getUsername()));
    }

    /**
     * 发送验证码
     * @return 是否发送成功
     */
    @PostMapping("/sendVcode")
    public ResponseData<String> sendVcode(@NotBlank(message = "key不能为空") String key) {
        return ResponseData.success("成功", loginService.sendVcode(key));
    }

    /**
     * 校验邮箱验证码
     * @param email 邮箱
     * @param code 验证码
     * @return 是否正确
     */
    @PostMapping("/checkEmailCode")
    public ResponseData<Boolean> checkEmailCode(String email, @NotBlank(message = "验证码") String code) {
        return ResponseData.success(loginService.checkEmailCode(email,code));
    }

    @PostMapping("/getPublicKey")
    @ApiEncrypt(request = false, response = true)
    public ResponseData<String> getPublicKey(@RequestBody PublicKeyParam param) {
        // Only a null uuid is rejected; the uuid is the client-chosen handle that a later login or
        // password change must send back to find this private key.
        if(param.getUuid() == null) {
            throw new ServiceException("参数不能为空");
        }
        // 生成公钥和私钥
        Map<String, String> keyPairMap = RsaUtil.genKeyPair();
        logger.debug("publicKey: {}", keyPairMap.get("publicKey"));
        String privateKey = keyPairMap.get("privateKey");
        // Storing again under the same uuid overwrites the earlier key, so only the most recently
        // issued public key can be decrypted; after 30 minutes the key expires and a login with
        // this uuid gets a fail response.
        stringRedisTemplate.opsForValue().set(RedisKey.getRsaPrivateKey(param.getUuid()), privateKey, 30, TimeUnit.MINUTES);

        // 将公钥放到前端
        return ResponseData.success("成功", keyPairMap.get("publicKey"));
    }

    /**
     * 登录
     * @param param 密码登录参数
     * @return 返回用户信息和令牌等相关信息
     */
    @Log(type = LogTypeEnum.type_login, logModule = LogModuleTypeEnum.anon, title = "在线培训web登入")
    @RequestLimit(maxCount = 2, second = 60)
    @PostMapping("/web/password")
    @ApiEncrypt(request = true, response = true)
    public ResponseData<LoginData> loginByPasswordForWeb(@RequestBody PasswordLoginParam param) {
        String username = param.getUsername();
        String password = param.getPassword();
        String key = param.getKey();
        String code = param.getCode();
        String uuid = param.getUuid();

        // hasBlank is true if any argument is null, empty or whitespace, so all five fields must
        // be present before anything else runs.
        if(StrUtil.hasBlank(username, password, uuid, key, code)) {
            throw new ServiceException("登录失败！");
        }

        logger.info("密码登录: {}", username);

        // The code is checked before the private key is touched, so a wrong code throws and leaves
        // the stored key in place for another try.
        if(!loginService.checkVcode(key, code, true)) {
            throw new ServiceException("验证码错误！");
        }

        String privateKey = stringRedisTemplate.opsForValue().get(RedisKey.getRsaPrivateKey(uuid));
        // The key is deleted straight after reading, whether or not it was found, so the same uuid
        // cannot decrypt a second password.
        stringRedisTemplate.delete(RedisKey.getRsaPrivateKey(uuid));
        // A missing or expired key gives a fail response rather than an exception, unlike the
        // checks above.
        if(privateKey == null) {
            return ResponseData.fail("登录失败！");
        }

        // The decrypted plaintext password replaces the ciphertext before it is passed to
        // loginByPassword.
        password = RsaUtil.decrypt(password, privateKey);

        return ResponseData.success(loginService.loginByPassword(username, password));
    }

}
