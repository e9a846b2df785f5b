/*
 * Issues, stores and checks one-time codes, logs users in through Shiro and issues JWT access and
 * refresh tokens, for a WeChat-facing login flow. Send methods generate a code, deliver it by SMS
 * or email, and keep only a salted hash in Redis under a per-purpose key; check and
 * password-change methods rehash the submitted code with the same salt and compare it to the
 * cached value. Each login method builds a different Shiro token and then shares
 * returnLoginInitParam. That method fills the principal, signs both tokens with a per-user secret
 * from getTokenSecret, and caches the principal and the secret. tokenRefresh reuses that same
 * secret to verify and reissue tokens.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service;

import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.utils.CommonsUtils;
import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysUserInfo;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.ModifyPasswordOnlineParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.uc.ModifyPasswordParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IEmailProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISmsProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.IUserInfoProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.LoginData;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.PhoneCodeToken;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.RegisterToken;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.ShiroPrincipal;

import com.wf.captcha.SpecCaptcha;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.cn.smarthse.modules.health.exception.HealthException;
import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.ExpiredCredentialsException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Constructor injection covers only the final Redis templates and TokenService; the
 * Dubbo-referenced services are injected into their non-final fields separately.
 */
@Service
@Slf4j
@RequiredArgsConstructor
public class LoginService {

    /**
     * Used only to reject a new password equal to the configured default, in both password-change
     * paths.
     */
    @Value(Constant.DEFAULT_PASSWORD)
    private String defaultPassword;

    @DubboReference
    private IUserProviderService userProviderService;
    @DubboReference
    private ISmsProviderService smsProviderService;
    @DubboReference
    private IUserInfoProviderService userInfoProviderService;
    @DubboReference
    private IEmailProviderService emailProviderService;

    /**
     * Holds the code hashes, the captcha text and the token secrets, all as strings.
     */
    private final StringRedisTemplate stringRedisTemplate;

    /**
     * Separate object-valued template, used only to cache the full ShiroPrincipal after login.
     */
    private final RedisTemplate<String, Object> redisTemplate;

    private final TokenService tokenService;

    @DubboReference
    private ISysCompanyStaffProviderService companyStaffProviderService;



    public boolean sendLoginCode(String phone) {
        return true;
    }

    public boolean sendEmailCodeForRegister(String email) {

        // Six-character code; only its hash, salted with the email address, is stored, so the
        // plain code exists only in the sent message.
        String code = CommonsUtils.randomCodeUpper(6);

        log.debug("邮箱验证码-注册：{}", email);

        String text = String.format("【浙江职业健康在线系统】您的验证码是：%s，用于账号注册，5分钟内有效！为了您的信息安全，请勿将验证码泄露给他人。如有疑问，请联系我们：0000-00000000。", code);

        emailProviderService.sendVcodeEmail(email, text);

        String encryptCode = CommonsUtils.encryptPassword(code, email);

        // Same key as the reset-password email code, so whichever email code was sent last for an
        // address replaces the other; only the expiry constant differs.
        stringRedisTemplate.opsForValue()
            .set(RedisKey.getEmailCodeKey(email), encryptCode, Constant.CODE_EXPIRE_TIME_2, TimeUnit.MINUTES);

        return true;
    }

    public boolean sendPhoneCodeForRegister(String phone) {

        SysUser user = userProviderService.getUserByPhone(phone);
        // Blocks numbers whose hasRegisteredXh flag is non-zero; unknown numbers and numbers with
        // the flag at 0 may receive a code.
        if (user != null && user.getHasRegisteredXh() != 0) {
            throw new ServiceException("无法发送注册验证码");
        }

        // Three random characters followed by three digits, upper-cased: "a9k" and "402" give
        // "A9K402".
        String code = RandomUtil.randomString(3);
        String code2 = RandomUtil.randomNumbers(3);

        String result = (code + code2).toUpperCase();

        log.debug("手机验证码-注册：{}", DesensitizationUtils.desensitized(phone, DesensitizationType.MOBILE_PHONE));

        smsProviderService.sendVCodeSmsForXH(result, phone);

        // Salted with the phone number itself, matching checkPhoneRegisterCode, which rehashes
        // with the phone.
        String encryptCode = CommonsUtils.encryptPassword(result, phone);

        stringRedisTemplate.opsForValue()
                .set(RedisKey.getPhoneRegisterCodeKey(phone), encryptCode, Constant.PHONE_EXPIRE_TIME, TimeUnit.MINUTES);

        return true;
    }

    /**
     * Forgot-password code. It is only sent to an existing user whose hasRegisteredXh flag is
     * non-zero; every other case throws the same message.
     */
    public boolean sendPhoneCodeForMD(String phone) {
        SysUser user = userProviderService.getUserByPhone(phone);
        if (user != null) {
            if (user.getHasRegisteredXh() != 0) {
                String code = RandomUtil.randomString(3);
                String code2 = RandomUtil.randomNumbers(3);

                String result = (code + code2).toUpperCase();

                log.debug("手机验证码-忘记密码：{}", DesensitizationUtils.desensitized(phone, DesensitizationType.MOBILE_PHONE));

                smsProviderService.sendVCodeSmsForXH(result, phone);

                // Unlike the register code, this hash is salted with the user's own salt, and
                // modifyPasswordUnOnline rehashes with that salt to verify it.
                String encryptCode = CommonsUtils.encryptPassword(result, user.getSalt());

                stringRedisTemplate.opsForValue()
                        .set(RedisKey.getPhoneMdCodeKey(phone), encryptCode, Constant.PHONE_EXPIRE_TIME, TimeUnit.MINUTES);
            } else {
                throw new ServiceException("无法发送注册验证码");
            }
        } else {
            throw new ServiceException("无法发送注册验证码");
        }
        return true;
    }

    public boolean sendEmailCodeForResetPwd(String email, String username) {

        // An invalid address is logged and reported as false rather than thrown, so callers must
        // check the return value.
        if (!Validator.isEmail(email)) {
            log.error("发送邮件-邮件格式错误：{}", email);
            return false;
        }

        String code = CommonsUtils.randomCodeUpper(6);

        log.debug("邮箱验证码-重置密码：{}", email);

        // A username that is a mobile number is masked before it is placed in the email body.
        if (StringUtils.checkMobile(username)) {
            username = DesensitizationUtils.desensitized(username, DesensitizationType.MOBILE_PHONE);
        }

        String text = String.format("【浙江职业健康在线系统】您的验证码是：%s，用于账号“%s”重置密码，5分钟内有效！为了您的信息安全，请勿将验证码泄露给他人。如有疑问，请联系我们：0000-00000000。", code, username);

        emailProviderService.sendVcodeEmail(email, text);

        String encryptCode = CommonsUtils.encryptPassword(code, email);

        stringRedisTemplate.opsForValue()
            .set(RedisKey.getEmailCodeKey(email), encryptCode, Constant.CODE_EXPIRE_TIME, TimeUnit.MINUTES);

        return true;
    }

    /**
     * Renders a 130x48 four-character image captcha and returns it as Base64. The text is stored
     * in plain form under the caller-supplied key, for checkVcode to compare later.
     */
    public String sendVcode(String key) {

        //宽、高、位数
        SpecCaptcha specCaptcha = new SpecCaptcha(130, 48, 4);

        // Stored lower-cased; checkVcode compares ignoring case, so the user may type either case.
        String code = specCaptcha.text().toLowerCase();

        stringRedisTemplate.opsForValue()
                .set(RedisKey.getVCodeKey(key), code, Constant.CODE_EXPIRE_TIME, TimeUnit.MINUTES);

        return specCaptcha.toBase64();
    }

    public LoginData loginByPassword(String phone, String password) {

        Subject subject = SecurityUtils.getSubject();
        // The Shiro realm that handles UsernamePasswordToken performs the credential check.
        UsernamePasswordToken token = new UsernamePasswordToken(phone, password);

        try {
            /*
             * 执行认证登陆
             */
            subject.login(token);

            // After a successful login the principal is expected to be a ShiroPrincipal; any other
            // type would surface as a ClassCastException and hit the generic catch.
            ShiroPrincipal principal = (ShiroPrincipal) subject.getPrincipal();

            return returnLoginInitParam(principal);
        } catch (ExpiredCredentialsException e) {
            // Expired credentials are reported to the user as an expired verification code.
            throw new ServiceException("验证码失效！");
        } catch (AuthenticationException | AuthorizationException | ServiceException | HealthException e) {
            // Known authentication and business exceptions pass through unchanged so their own
            // messages reach the caller; only unexpected errors are logged and replaced by a
            // generic message.
            throw e;
        } catch (Exception e) {
            log.error("手机号密码登陆异常", e);
            throw new ServiceException("系统出现点问题，请稍后再试！");
        }
    }

    public LoginData loginByCode(String phone, String code) {
        Subject subject = SecurityUtils.getSubject();
        // PhoneCodeToken carries the code instead of a password, so a different realm or matcher
        // handles the check.
        PhoneCodeToken token = new PhoneCodeToken(phone, code);

        try {
            /*
             * 执行认证登陆
             */
            subject.login(token);
            //根据权限，指定返回数据
            ShiroPrincipal principal = (ShiroPrincipal) subject.getPrincipal();

            return returnLoginInitParam(principal);
        } catch (ExpiredCredentialsException e) {
            throw new ServiceException("验证码失效！");
        } catch (AuthenticationException | AuthorizationException | ServiceException | HealthException e) {
            throw e;
        } catch (Exception e) {
            log.error("手机号or邮箱验证码登录异常", e);
            throw new ServiceException("系统出现点问题，请稍后再试！");
        }
    }

    public LoginData loginByUsername(String username, String zlbUserId) {
        Subject subject = SecurityUtils.getSubject();
        // Login used after registration. RegisterToken carries the username and the external user
        // id rather than a secret.
        RegisterToken token = new RegisterToken(username, zlbUserId);

        try {
            /*
             * 执行认证登陆
             */
            subject.login(token);
            //根据权限，指定返回数据
            ShiroPrincipal principal = (ShiroPrincipal) subject.getPrincipal();
            // Marked as login source 2 before returnLoginInitParam, so the value is part of the
            // principal cached in Redis.
            principal.setLoginFrom(2);
            return returnLoginInitParam(principal);
        } catch (ExpiredCredentialsException e) {
            throw new ServiceException("验证码失效！");
        } catch (AuthenticationException | AuthorizationException | ServiceException | HealthException e) {
            throw e;
        } catch (Exception e) {
            log.error("注册后根据username自动登录异常", e);
            throw new ServiceException("系统出现点问题，请稍后再试！");
        }
    }

    public void modifyPasswordByEmail(String email, String code, String password) {
        // Email-code password reset: missing key means expired, hash mismatch means wrong code,
        // and the key is deleted only after both checks pass.
        Object emailCode = stringRedisTemplate.opsForValue().get(RedisKey.getEmailCodeKey(email));
        if (Objects.isNull(emailCode)) {
            throw new ServiceException("验证码过期！");
        }

        // Rehashes with the email as salt, mirroring how both email send methods stored it.
        String encryptCode = CommonsUtils.encryptPassword(String.valueOf(code), email);
        if (!Objects.equals(emailCode, encryptCode)) {
            throw new ServiceException("验证码错误！");
        }

        // remove cache
        stringRedisTemplate.delete(RedisKey.getEmailCodeKey(email));

        userProviderService.modifyPasswordByEmail(email, password);
    }

    public void modifyPasswordByPhone(String phone, String code, String password) {
        // Same sequence as the email reset, but keyed by getPhoneCodeKey and salted with the phone
        // number.
        Object phoneCode = stringRedisTemplate.opsForValue().get(RedisKey.getPhoneCodeKey(phone));
        if (Objects.isNull(phoneCode)){
            throw new ServiceException("验证码过期！");
        }

        String encryptCode = CommonsUtils.encryptPassword(String.valueOf(code), phone);
        if (!Objects.equals(phoneCode, encryptCode)) {
            throw new ServiceException("验证码错误！");
        }

        // remove cache
        stringRedisTemplate.delete(RedisKey.getPhoneCodeKey(phone));

        userProviderService.modifyPasswordByPhone(phone, password);
    }

    /**
     * Logged-in password change. In order, it requires the user and their SysUserInfo to exist,
     * the new password to differ from the default, the old password to hash to the stored value,
     * and the new password to differ from the old. Every failure gives the same message.
     */
    public void modifyPasswordOnline(ModifyPasswordOnlineParam param) {
        // 校验密码是否相等
        // 修改密码
        String newPassword = param.getMwNewPassword();
        String oldPassword = param.getMwOldPassword();
        // 获取db密码
        String passwordDB = null;
        SysUser userDB = userProviderService.getFullUserInfoById(param.getUserId());
        SysUserInfo userInfoDB = null;
        if (userDB != null) {
            userInfoDB = userDB.getSysUserInfo();
        }
        passwordDB = userDB != null ? userDB.getPassword() : null;
        if (userDB != null && userInfoDB!= null) {
            // 是否与初始密码相同，是则报错
            if (defaultPassword.equals(newPassword)) {
                throw new ServiceException("校验不通过！");
            }
            // 校验旧密码
            String encryptPassword = CommonsUtils.encryptPassword(oldPassword, userDB.getSalt());
            if (!passwordDB.equals(encryptPassword)) {
                throw new ServiceException("校验不通过！");
            }
            // 旧密码与新密码是否一致，是则报错
            if (passwordDB.equals(CommonsUtils.encryptPassword(newPassword, userDB.getSalt()))) {
                throw new ServiceException("校验不通过！");
            }
            // 修改
            userProviderService.modifyPassword(param.getUserId(), param.getMwNewPassword());
        } else {
            throw new ServiceException("校验不通过！");
        }
    }

    /**
     * Password change via the forgot-password SMS code. It looks up the user by phone, requires
     * their UserInfo, and verifies the code against the hash stored by sendPhoneCodeForMD.
     */
    public void modifyPasswordUnOnline(ModifyPasswordParam param) {
        // 校验验证码
        // 修改密码
        String newPassword = param.getMwNewPassword();
        // 获取db密码
        String passwordDB = null;
        SysUser userDB = userProviderService.getUserByPhone(param.getPhone());
        UserInfo userInfoDB = null;
        if (userDB != null) {
            userInfoDB = userInfoProviderService.getUserInfo(userDB.getId());
        }
        passwordDB = userDB != null ? userDB.getPassword() : null;
        if (userDB != null && userInfoDB != null) {

            String phoneCodeRed = stringRedisTemplate.opsForValue()
                    .get(RedisKey.getPhoneMdCodeKey(param.getPhone()));
            // Hashed with the user's salt because that is how sendPhoneCodeForMD stored it; a
            // blank cached value is treated as expired.
            String phoneCodeUser = CommonsUtils.encryptPassword(param.getCode(), userDB.getSalt());
            if (StrUtil.isBlank(phoneCodeRed)) {
                throw new ServiceException("验证码过期！");
            }
            if(!StrUtil.equals(phoneCodeRed, phoneCodeUser)){
                throw new ServiceException("校验不通过！");
            }
            if (defaultPassword.equals(newPassword)) {
                throw new ServiceException("不能与默认密码相同！");
            }
            // 修改
            userProviderService.modifyPassword(userDB.getId(), param.getMwNewPassword());
            // 删除验证码
            stringRedisTemplate.delete(RedisKey.getPhoneMdCodeKey(param.getPhone()));
        } else {
            throw new ServiceException("校验不通过！");
        }
    }

    /**
     * Order matters here: authorization info, user info and company data are loaded onto the
     * principal before it is cached, so the Redis copy is complete.
     */
    private LoginData returnLoginInitParam(ShiroPrincipal principal) {
        // 鉴权 返回权限相关信息
        tokenService.doGetAuthorizationInfo(principal);
        // 用户扩展信息
        principal.setUserInfo(userInfoProviderService.getUserInfo(principal.getUserId()));
        // 所属企业
        initCompanyInfo(principal);

        // 返回数据
        Long userId = principal.getUserId();
        String username = principal.getUser().getUsername();
        String name = principal.getUser().getName();

        // The access token embeds the client IP and name; the refresh token below carries only
        // username and user id.
        String ip = ServletUtils.getClientIP(ServletUtils.getRequest());
        // Token密钥
        String secret = getTokenSecret(userId, principal.getUser().getPassword());

        // Both tokens are signed with the same per-user secret, which is what lets tokenRefresh
        // verify a refresh token with getTokenSecret.
        String token = JwtUtil.createToken(username, userId, name, ip, secret, Constant.WX_TOKEN_EXPIRE_TIME);

        // 签发RefreshToken，与签发AccessToken使用同样的secret
        String refreshToken = JwtUtil.createToken(username, userId, secret, Constant.WX_TOKEN_REFRESH_TIME);

        // 存储内部principal信息
        redisTemplate.opsForValue().set(RedisKey.getWXLoginUserKey(userId), principal,
                Constant.REDIS_PRINCIPAL_TIME, TimeUnit.MINUTES);

        // Rewrites the secret to restart its expiry on every login, even when getTokenSecret has
        // just written it.
        stringRedisTemplate.opsForValue()
                .set(RedisKey.getTokenSecret(userId), secret, Constant.WX_TOKEN_SECRET_EXPIRE_TIME, TimeUnit.HOURS);

        // 脱敏
        ShiroPrincipal principalDesensitization = ShiroUtil.getShiroPrincipalDesensitization(principal);

        return new LoginData(principalDesensitization, token, refreshToken);
    }

    /**
     * The user id is read from the refresh token first only to find the user and secret; the token
     * is accepted only if JwtUtil.verify succeeds with that secret. A null id is reported as an
     * expired token.
     */
    public LoginData tokenRefresh(String refreshToken) {
        Long userId = JwtUtil.getUserId(refreshToken);
        // The IP is taken from getRemoteAddr here, whereas login uses ServletUtils.getClientIP.
        String ip = ServletUtils.getRequest().getRemoteAddr();
        if (userId == null) {
            throw new ServiceException("refreshToken过期！");
        }

        SysUser user = userProviderService.selectUserById(userId);
        if (user == null) {
            throw new ServiceException(-1, "账号不存在，token刷新失败！");
        }

        String secret = getTokenSecret(userId, user.getPassword());
        if (!JwtUtil.verify(refreshToken, secret)) {
            throw new ServiceException(-1, "token刷新失败！");
        }

        String newToken = JwtUtil.createToken(user.getUsername(), user.getId(), user.getName(), ip, secret, Constant.WX_TOKEN_EXPIRE_TIME);
        String newRefreshToken = JwtUtil.createToken(user.getUsername(), user.getId(), secret, Constant.WX_TOKEN_REFRESH_TIME);

        // Re-storing the secret restarts its expiry, so each refresh keeps earlier-signed tokens
        // verifiable for another full period.
        stringRedisTemplate.opsForValue()
                .set(RedisKey.getTokenSecret(user.getId()), secret, Constant.WX_TOKEN_SECRET_EXPIRE_TIME, TimeUnit.HOURS);

        return new LoginData(newToken, newRefreshToken);
    }

    /**
     * 获取Token密钥，缓存中没有时使用用户密码并写入缓存
     */
    private String getTokenSecret(Long userId, String password) {
        // While the cached entry lives, every token for the user is signed and verified with it.
        // If the entry is gone, the secret becomes the user's current stored password hash, so a
        // token signed with a different earlier secret fails verification.
        String secret = stringRedisTemplate.opsForValue().get(RedisKey.getTokenSecret(userId));

        if (secret == null) {
            secret = password;

            stringRedisTemplate.opsForValue()
                    .set(RedisKey.getTokenSecret(userId), password, Constant.WX_TOKEN_SECRET_EXPIRE_TIME, TimeUnit.HOURS);

        }
        return secret;
    }

    /**
     * Returns false on a wrong code but throws when no code is cached. The key is not deleted, so
     * a matching code can be checked again until it expires.
     */
    public boolean checkEmailCode(String email, String code) {
        Object modifyCode = stringRedisTemplate.opsForValue().get(RedisKey.getEmailCodeKey(email));
        if (Objects.isNull(modifyCode)) {
            log.info("checkEmailCode: email:{}", email);
            throw new ServiceException("邮箱验证码过期！");
        }

        String encryptCode = CommonsUtils.encryptPassword(String.valueOf(code), email);

        return Objects.equals(encryptCode, modifyCode.toString());
    }

    /**
     * Same contract as checkEmailCode, using the register-code key and the phone number as salt.
     */
    public boolean checkPhoneRegisterCode(String phone, String code) {
        Object modifyCode = stringRedisTemplate.opsForValue().get(RedisKey.getPhoneRegisterCodeKey(phone));
        if (Objects.isNull(modifyCode)) {
            throw new ServiceException("手机验证码过期！");
        }

        String encryptCode = CommonsUtils.encryptPassword(String.valueOf(code), phone);

        return Objects.equals(encryptCode, modifyCode.toString());
    }

    /**
     * With isDelete true the captcha is removed right after reading, so it can be used once even
     * when the answer is wrong. With false it stays for a later check.
     */
    public boolean checkVcode(String key, String vcode, boolean isDelete) {
        Object vodeCache = null;
        // 是否需要删除缓存中的验证码
        if (isDelete) {
            vodeCache = stringRedisTemplate.opsForValue()
                    .get(RedisKey.getVCodeKey(key));
            stringRedisTemplate.delete(RedisKey.getVCodeKey(key));
        } else {
            vodeCache = stringRedisTemplate.opsForValue()
                    .get(RedisKey.getVCodeKey(key));
        }
         // A missing entry throws rather than returning false.
         if (Objects.isNull(vodeCache)) {
            throw new ServiceException("验证码过期！");
        }
        return vcode.equalsIgnoreCase(vodeCache.toString());
    }

    /**
     * Deletes whatever raw Redis key the caller passes; no RedisKey helper is applied.
     */
    public void cleanCache(String key) {
        stringRedisTemplate.delete(key);
    }

    private void initCompanyInfo(ShiroPrincipal principal) {
        // Only companies with source value 2 are fetched for the user.
        List<CompanyListVo> companyList = companyStaffProviderService.getByUidAndSource(principal.getUserId(), 2);
        if (CollectionUtils.isEmpty(companyList)) {
            return;
        }
        // Only the first listed company is attached. If the list is empty or its first entry is
        // null, cid and company name stay unset.
        if (companyList.get(0) != null) {
            principal.setCid(companyList.get(0).getId());
            principal.setCompanyName(companyList.get(0).getName());
        }
    }
}
