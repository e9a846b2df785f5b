/*
 * Drives sign-in for the web module: each login method hands a Shiro token to the current subject,
 * and on success returnLoginInitParam loads roles and personal or company details, issues an
 * access and a refresh JWT, and caches the principal in Redis. Both JWTs are signed with a
 * per-user secret kept in Redis by getTokenSecret, which tokenRefresh reads back to verify a
 * refresh token and reissue the pair. Email and picture codes follow a store-then-check order: the
 * send methods write a code under a Redis key with a minute-based expiry, and the check methods or
 * modifyPasswordByEmail read it back before it lapses.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.service;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.utils.CommonsUtils;
import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.enums.user.SysUserTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IEmailProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISmsProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserCropProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.IUserInfoProviderService;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserCropVo;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.CasToken;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.LoginData;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.PhoneCodeToken;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.UsernamePasswordToken;

import com.wf.captcha.SpecCaptcha;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.ExpiredCredentialsException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * 登录服务
 **/
@Service
public class LoginService {
    private static final Logger log = LoggerFactory.getLogger(LoginService.class);
    /**
     * Source of the 32 random bytes behind each new per-user token secret; one shared instance
     * serves every call.
     */
    private static final SecureRandom SECRET_RANDOM = new SecureRandom();
    
    @DubboReference private IUserProviderService userProviderService;
    @DubboReference private IUserCropProviderService userCropProviderService;
    @DubboReference private IUserInfoProviderService userInfoProviderService;
    @DubboReference private IHseCompanyProviderService hseCompanyProviderService;
    @DubboReference private ISmsProviderService smsProviderService;
    @DubboReference private IEmailProviderService emailProviderService;
    
    /**
     * Holds string values: email code digests, captcha text and the per-user token secrets.
     */
    private final StringRedisTemplate stringRedisTemplate;
    /**
     * Object template, used here only to cache the whole principal after login.
     */
    private final RedisTemplate<String, Object> redisTemplate;
    private final TokenService tokenService;
    
    public LoginService(StringRedisTemplate stringRedisTemplate, RedisTemplate<String, Object> redisTemplate, TokenService tokenService){
        this.stringRedisTemplate = stringRedisTemplate;
        this.redisTemplate = redisTemplate;
        this.tokenService = tokenService;
    }
    
    /**
     * 发送短信登录code（当前不发送，直接返回成功）
     */
    public boolean sendLoginCode(String phone) {
        return true;
    }
    
    /**
     * 发送邮箱code
     */
    public boolean sendEmailCode(String email){
        // Only registered addresses get a code, so an unknown address fails before any mail is
        // sent.
        SysUser user = userProviderService.getOneByEmail(email);
        if(user == null){
            throw new ServiceException("邮箱不存在！");
        }else {
            // Six characters; the plaintext goes out in the mail and only a digest of it, salted
            // with the email, is kept.
            String code = CommonsUtils.randomCodeUpper(6);
            String text = String.format("您的验证码：%s，5分钟内有效！", code);
            
            emailProviderService.sendVcodeEmail(email, text);
            
            // 将验证码加密后保存到redis
            String encryptCode = CommonsUtils.encryptPassword(code, email);
            // Keyed by email, so a new request overwrites the previous code and restarts its
            // CODE_EXPIRE_TIME-minute window; sendRegisterEmailCode writes this same key.
            stringRedisTemplate.opsForValue().set(RedisKey.getEmailCodeKey(email), encryptCode, Constant.CODE_EXPIRE_TIME.intValue(), TimeUnit.MINUTES);
            return true;
        }
    }
    
    /**
     * 发送注册邮箱code
     */
    public boolean sendRegisterEmailCode(String email){
        // Unlike sendEmailCode, the address is not looked up first, so a code goes to any address,
        // registered or not.
        String code = CommonsUtils.randomCodeUpper(6);
        String text = String.format("您的验证码：%s，5分钟内有效！", code);
        
        emailProviderService.sendVcodeEmail(email, text);
        
        // 将验证码加密后保存到redis
        String encryptCode = CommonsUtils.encryptPassword(code, email);
        stringRedisTemplate.opsForValue().set(RedisKey.getEmailCodeKey(email), encryptCode, Constant.CODE_EXPIRE_TIME.intValue(), TimeUnit.MINUTES);
        return true;
    }
    
    /**
     * 获取验证码
     * @return 返回base64图片
     */
    public String sendVcode(String key) {
        // Picture 130 by 48 pixels holding 4 characters; the image goes to the caller as Base64
        // and the text stays server side under the caller's key.
        SpecCaptcha specCaptcha = new SpecCaptcha(130, 48, 4);
        
        // Stored in lower case; checkVcode compares ignoring case, so a stored "ab3x" still
        // matches "AB3X" typed back.
        String code = specCaptcha.text().toLowerCase();
        stringRedisTemplate.opsForValue().set(RedisKey.getVCodeKey(key), code, Constant.CODE_EXPIRE_TIME.intValue(), TimeUnit.MINUTES);
        
        return specCaptcha.toBase64();
    }
    
    /**
     * 登录
     */
    public LoginData loginByPassword(String phone, String password, Integer userType) {
        // Shiro routes the token to the realm that accepts UsernamePasswordToken; userType travels
        // with the credentials.
        Subject subject = SecurityUtils.getSubject();
        
        UsernamePasswordToken token = new UsernamePasswordToken(phone, password, userType);
        try{
            subject.login(token);
            return returnLoginInitParam((ShiroPrincipal) subject.getPrincipal());
        }catch (UnknownAccountException e) {
            throw new ServiceException("账号或密码错误，请重试！");
        }catch (IncorrectCredentialsException e) {
            throw new ServiceException("账号或密码错误，请重试！");
        }catch (DisabledAccountException e) {
            throw new ServiceException("账号被禁用！");
        }
    }
    
    /**
     * 登录
     */
    public LoginData loginByCode(String phone, String code) {
        // Only three realm failures are mapped: unknown account, disabled account, and expired
        // credentials, reported as an expired code; any other AuthenticationException propagates
        // unchanged.
        Subject subject = SecurityUtils.getSubject();
        
        PhoneCodeToken token = new PhoneCodeToken(phone, code);
        try{
            subject.login(token);
            
            ShiroPrincipal principal = (ShiroPrincipal) subject.getPrincipal();
            
            return  returnLoginInitParam(principal);
        }catch (UnknownAccountException e){
            throw new ServiceException("账号不存在！");
        }catch (DisabledAccountException e){
            throw new ServiceException("账号被禁用！");
        }catch (ExpiredCredentialsException e){
            throw new ServiceException("验证码失效！");
        }
    }
    
    /**
     * 登录
     */
    public LoginData loginByCas(CasToken token) {
        // The CAS token arrives already built; an unknown account is reported only as an unknown
        // error.
        Subject subject = SecurityUtils.getSubject();
        try {
            subject.login(token);
            return returnLoginInitParam((ShiroPrincipal) subject.getPrincipal());
        }catch (DisabledAccountException e){
            throw new ServiceException("账号被禁用！");
        }catch (UnknownAccountException e) {
            throw new ServiceException("未知错误！");
        }
    }
    
    /**
     * 通过邮箱找回密码
     */
    public void modifyPasswordByEmail(String email, String code, String password) {
        // A missing key means the code expired or was never sent, checked before comparing so that
        // case gets its own message.
        Object emailCode = stringRedisTemplate.opsForValue().get(RedisKey.getEmailCodeKey(email));
        if (Objects.isNull(emailCode)) {
            throw new ServiceException("验证码过期！");
        }
        
        // The submitted code is hashed the same way as in sendEmailCode, so equal digests mean
        // equal codes.
        String encryptCode = CommonsUtils.encryptPassword(String.valueOf(code), email);
        if (!Objects.equals(emailCode, encryptCode)) {
            throw new ServiceException("验证码错误！");
        }
        // Deleted only after a match, so wrong guesses leave the code usable until expiry, and
        // removed before the password change so the same code cannot be used twice.
        stringRedisTemplate.delete(RedisKey.getEmailCodeKey(email));
    
        userProviderService.modifyPasswordByEmail(email, password);
    }
    
    /**
     * Completes every login path: roles and permissions are attached first, then personal or
     * company details, then tokens and caches. A USER-type principal gets userInfo only; any other
     * type gets a CompanyInfo built from the company linked through the corporate user's cid.
     */
    public LoginData returnLoginInitParam(ShiroPrincipal principal){
        // 权限查询
        tokenService.doGetAuthorizationInfo(principal);
    
        // 用户数据查询
        if(Objects.equals(principal.getUserType(), SysUserTypeEnum.USER.getValue())){
            // 个人
            principal.setUserInfo(userInfoProviderService.getUserInfo(principal.getUserId()));
        }else {
            // 企业
            UserCropVo userVo = userCropProviderService.getFullUserInfo(principal.getUserId());
            // The company record is found through the corporate user's cid; its fields are copied
            // one by one into CompanyInfo, with industryCategory turned into a string.
            HseCompanyVo vo = hseCompanyProviderService.getInfoById(userVo.getCid());
        
            CompanyInfo companyInfo = new CompanyInfo();
            companyInfo.setId(vo.getId());
            companyInfo.setName(vo.getName());
            companyInfo.setCreditCode(vo.getUnifiedSocialCc());
            companyInfo.setContactTel(vo.getCompanyContactTel());
            companyInfo.setContact(vo.getOccManagerName());
            companyInfo.setAreaId(vo.getAreaId());
            companyInfo.setAreaAddress(vo.getRegisterAddress());
            companyInfo.setIndustryCode(String.valueOf(vo.getIndustryCategory()));
            companyInfo.setBelongType(vo.getBelongType());
        
            principal.setCompanyInfo(companyInfo);
        }
        
        Long userId = principal.getUserId();
        String username = principal.getUser().getUsername();
        String name = principal.getUser().getName();
        // The IP comes from ServletUtils.getIp on the current request and is written into the
        // access token only.
        String ip = ServletUtils.getIp(ServletUtils.getRequest());
        
        // Reuses the stored secret if present, so a second login keeps tokens issued earlier
        // verifiable.
        String secret = getTokenSecret(userId, principal.getUser().getPassword());
        String token = JwtUtil.createToken(username, userId, name, ip, secret, Constant.TOKEN_EXPIRE_TIME);
        // The refresh token carries no name or IP and lives for TOKEN_REFRESH_TIME instead of
        // TOKEN_EXPIRE_TIME.
        String refreshToken = JwtUtil.createToken(username, userId, secret, Constant.TOKEN_REFRESH_TIME);
    
        // 根据userId将个人信息存入Redis
        redisTemplate.opsForValue().set(RedisKey.getLoginUserKey(userId), principal, Constant.REDIS_PRINCIPAL_TIME, TimeUnit.MINUTES);
        // Rewriting the secret restarts its TOKEN_SECRET_EXPIRE_TIME-day lifetime on every login.
        stringRedisTemplate.opsForValue().set(RedisKey.getTokenSecret(userId), secret, Constant.TOKEN_SECRET_EXPIRE_TIME.intValue(), TimeUnit.DAYS);
        // 将密码置空
        principal.getUser().setPassword(null);
        // The LoginData handed back holds the principal with its password field already cleared.
        return new LoginData(principal, token, refreshToken);
    }
    
    /**
     * refresh token 更新token
     * @return 新的token
     */
    public LoginData tokenRefresh(String refreshToken) {
        // A null id is taken as an expired or unreadable refresh token.
        Long userId = JwtUtil.getUserId(refreshToken);
        // The IP for the new access token is the request's remote address.
        String ip = ServletUtils.getRequest().getRemoteAddr();
        
        if (userId == null) {
            throw new ServiceException("refreshToken过期！");
        }
        
        // The user is reloaded from the user service, not from the cached principal, so a removed
        // account cannot refresh.
        SysUser user = userProviderService.selectUserById(userId);
        if (user == null) {
            throw new ServiceException(-1, "账号不存在，token刷新失败！");
        }
        
        // If the secret has expired from Redis, a new random one is created, the old refresh token
        // fails verify, and the caller gets the refresh-failed error.
        String secret = getTokenSecret(userId, user.getPassword());
        if (JwtUtil.verify(refreshToken, secret)) {
            // Both tokens are reissued, so each successful refresh also extends the refresh
            // window.
            String newToken = JwtUtil.createToken(user.getUsername(), user.getId(), user.getName(), ip, secret, Constant.TOKEN_EXPIRE_TIME);
            String newRefreshToken = JwtUtil.createToken(user.getUsername(), user.getId(), secret, Constant.TOKEN_REFRESH_TIME);
            // 重置token密钥过期时间
            stringRedisTemplate.opsForValue().set(RedisKey.getTokenSecret(user.getId()), secret, Constant.TOKEN_SECRET_EXPIRE_TIME.intValue(), TimeUnit.DAYS);
            return new LoginData(newToken, newRefreshToken);
        }
        // Error code -1 marks both the unknown-account and the failed-verify cases.
        throw new ServiceException(-1, "token刷新失败！");
    }
    
    /**
     * Returns the stored per-user secret or creates one: 32 random bytes Base64-encode to 44
     * characters (11 groups of 4, the last padded with one "="). A new secret is stored at once
     * with a TOKEN_SECRET_EXPIRE_TIME-day lifetime.
     */
    private String getTokenSecret(Long userId, String password) {
        String secret = stringRedisTemplate.opsForValue().get(RedisKey.getTokenSecret(userId));
        if (secret == null) {
            byte[] bytes = new byte[32];
            SECRET_RANDOM.nextBytes(bytes);
            secret = Base64.getEncoder().encodeToString(bytes);
            stringRedisTemplate.opsForValue().set(RedisKey.getTokenSecret(userId), secret, Constant.TOKEN_SECRET_EXPIRE_TIME.intValue(), TimeUnit.DAYS);
            return secret;
        }
        return secret;
    }
    
    
    /**
     * 校验邮箱验证码
     * @param email 邮箱
     * @param code  验证码
     * @return 是否正确
     */
    public boolean checkEmailCode(String email, String code) {
        // 判断邮箱验证码是否过期
        Object modifyCode = stringRedisTemplate.opsForValue().get(RedisKey.getEmailCodeKey(email));
        // A missing key means expired or never sent, and that case throws, while a wrong code only
        // returns false.
        if (Objects.isNull(modifyCode)) {
            log.info("checkEmailCode: email:{}", email);
            throw new ServiceException("邮箱验证码过期！");
        }
        
        // Unlike modifyPasswordByEmail, this check leaves the code in Redis, so a later step can
        // verify it again.
        String encryptCode = CommonsUtils.encryptPassword(String.valueOf(code), email);
        
        //校验验证码是否正确
        return Objects.equals(encryptCode, modifyCode.toString());
    }
    
    /**
     * 校验验证码
     * @param key      key
     * @param vcode    验证码
     * @param isDelete 验证码是否删除
     * @return 是否正确
     */
    public boolean checkVcode(String key, String vcode, boolean isDelete) {
        // With isDelete, the read and removal happen in one Redis call, so each captcha passes at
        // most one deleting check; without it the code stays for reuse until expiry.
        Object vodeCache = null;
        if (isDelete) {
            vodeCache = stringRedisTemplate.opsForValue().getAndDelete(RedisKey.getVCodeKey(key));
        } else {
            vodeCache = stringRedisTemplate.opsForValue().get(RedisKey.getVCodeKey(key));
        }
        
        // An expired code throws while a wrong one returns false; vcode must be non-null because
        // it is dereferenced below.
        if (Objects.isNull(vodeCache)) {
            throw new ServiceException("验证码过期！");
        }
        return vcode.equalsIgnoreCase(vodeCache.toString());
    }
}
