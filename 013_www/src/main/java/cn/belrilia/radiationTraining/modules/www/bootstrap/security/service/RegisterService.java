/*
 * Registration service that receives the remote user, user-info, SMS and email providers, both
 * Redis templates and the shared TokenService, wired the same way as in LoginService. It declares
 * no methods of its own, so it only holds these collaborators.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.service;

import cn.belrilia.radiationTraining.modules.sys.provider.sys.IEmailProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISmsProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.IUserInfoProviderService;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * 注册
 **/
@Service
public class RegisterService {
    
    @DubboReference private IUserProviderService userProviderService;
    
    @DubboReference private IUserInfoProviderService userInfoProviderService;
    
    @DubboReference private ISmsProviderService smsProviderService;
    
    @DubboReference private IEmailProviderService emailProviderService;
    
    private final StringRedisTemplate stringRedisTemplate;
    private final RedisTemplate<String, Object> redisTemplate;
    private final TokenService tokenService;
    
    /**
     * Redis templates and TokenService come through the constructor, while the Dubbo providers are
     * filled in by field injection after construction.
     */
    public RegisterService(StringRedisTemplate stringRedisTemplate, RedisTemplate<String, Object> redisTemplate, TokenService tokenService){
        this.stringRedisTemplate = stringRedisTemplate;
        this.redisTemplate = redisTemplate;
        this.tokenService = tokenService;
    }
    
}
