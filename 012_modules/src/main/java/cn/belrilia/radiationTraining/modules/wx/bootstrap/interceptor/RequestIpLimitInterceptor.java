/*
 * Rejects requests to annotated handlers once one remote address has made too many calls, using a
 * Redis counter per address. preHandle takes the method's RequestIpLimit, falling back to the
 * class's, and isLimit increments the counter. A refused request gets a JSON failure body and the
 * handler is not invoked.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.interceptor;

import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.annotation.RequestIpLimit;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ServletUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.lang.NonNull;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 按IP限制请求次数的拦截器
 *
 */
@Slf4j
public class RequestIpLimitInterceptor implements HandlerInterceptor {

    /**
     * Shared by every instance; configEnumAsJavaBean makes the ResponseStateEnum in the reply
     * serialize as an object of its properties rather than as its name.
     */
    private static final SerializeConfig CONFIG  = new SerializeConfig();

    static {
        //枚举按JavaBean方式序列化
        CONFIG.configEnumAsJavaBean(ResponseStateEnum.class);
    }

    @Resource
    private RedisTemplate<String, Integer> redisTemplate;

    @Override
    public boolean preHandle(@NonNull HttpServletRequest request, @NonNull HttpServletResponse response, Object handler) {
        if(handler.getClass().isAssignableFrom(HandlerMethod.class)) {
            HandlerMethod handlerMethod = (HandlerMethod)handler;
            Method method = handlerMethod.getMethod();
            RequestIpLimit methodAnnotation = method.getAnnotation(RequestIpLimit.class);
            RequestIpLimit classAnnotation = method.getDeclaringClass().getAnnotation(RequestIpLimit.class);
            // An annotation on the method overrides one on its class.
            RequestIpLimit requestIpLimit = methodAnnotation != null ? methodAnnotation : classAnnotation;
            if(requestIpLimit != null){
                if(isLimit(request,requestIpLimit)){
                    ServletUtils.renderString(response, JSON.toJSONString(new ResponseData(ResponseStateEnum.fail,"请求限制。"), CONFIG, SerializerFeature.EMPTY));
                    // Returning false stops the chain, so the controller never runs.
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 是否受限制
     */
    public boolean isLimit(HttpServletRequest request, RequestIpLimit requestIpLimit) {

        //获取客户端的ip
        String ip = request.getRemoteAddr();
        // The key is built from the address alone, so all annotated endpoints share one counter
        // per address; getRemoteAddr gives the direct peer, which behind a proxy is the proxy
        // itself.
        String limitKey = RedisKey.getRequestIpLimitKey(ip);
        //原子自增，第一次访问时从1开始
        Long count = redisTemplate.opsForValue().increment(limitKey);
        // With maxCount 3, requests 1 to 3 are accepted and the 4th is refused. Refused
        // requests do not touch the expiry.
        if (count != null && count > requestIpLimit.maxCount()) {
            return true;
        }
        // Sets a fresh second() expiry, so each accepted request restarts the
        // window.
        redisTemplate.expire(limitKey, requestIpLimit.second(), TimeUnit.SECONDS);
        // A null count from increment is treated as allowed and still sets the expiry.
        return false;
    }

}
