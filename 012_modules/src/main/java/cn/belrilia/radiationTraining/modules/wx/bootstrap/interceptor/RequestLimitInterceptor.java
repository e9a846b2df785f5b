/*
 * Refuses repeated identical requests, meaning the same client address calling the same servlet
 * path with the same parameters too often within a time window. preHandle resolves the
 * RequestLimit annotation, method before class, and isLimit keeps a Redis counter for that
 * combination. A refused request is answered with the annotation's msg as a JSON failure and the
 * handler is skipped. Unlike the per-IP limiter, the window here is fixed from the first call
 * rather than restarted on each accepted one.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.interceptor;

import cn.hutool.extra.servlet.ServletUtil;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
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
import org.springframework.web.multipart.support.StandardMultipartHttpServletRequest;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 限制重复请求次数的拦截器
 *
 */
@Slf4j
public class RequestLimitInterceptor implements HandlerInterceptor {

    private static final SerializeConfig CONFIG  = new SerializeConfig();

    static {
        //枚举按JavaBean方式序列化
        CONFIG.configEnumAsJavaBean(ResponseStateEnum.class);
    }

    @Resource
    private RedisTemplate<String, Integer> redisTemplate;

    @Override
    public boolean preHandle(@NonNull HttpServletRequest request, @NonNull HttpServletResponse response, Object handler) {
        if(handler.getClass().isAssignableFrom(HandlerMethod.class)){
            HandlerMethod handlerMethod = (HandlerMethod)handler;
            Method method = handlerMethod.getMethod();
            RequestLimit methodAnnotation = method.getAnnotation(RequestLimit.class);
            RequestLimit classAnnotation = method.getDeclaringClass().getAnnotation(RequestLimit.class);
            RequestLimit requestLimit = methodAnnotation != null ? methodAnnotation : classAnnotation;
            if(requestLimit != null){
                if(isLimit(request,requestLimit)){
                    // The message comes from the annotation, so each endpoint can word its own
                    // refusal.
                    ServletUtils.renderString(response, JSON.toJSONString(new ResponseData(ResponseStateEnum.fail,requestLimit.msg()), CONFIG, SerializerFeature.EMPTY));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 是否受限制
     */
    public boolean isLimit(HttpServletRequest request, RequestLimit requestLimit) {

        //获取客户端的ip
        String ip = ServletUtil.getClientIP(request);
        // Stays empty for multipart uploads, so uploads to the same path share one key per client
        // whatever their content.
        String param = "";
        //文件上传请求不读取参数
        if(!(request instanceof StandardMultipartHttpServletRequest)){
            param = ServletUtils.getRequestParam(request);
        }
        String servletPath = request.getServletPath();
        // A change in the address, the path or the parameters gives a separate counter, so the
        // same call with different arguments is counted apart.
        String limitKey = RedisKey.getRequestLimitKey(ip, servletPath, param);

        Long count = redisTemplate.opsForValue().increment(limitKey);
        //判断是否为1，1则说明第一次访问 设置过期时间后返回
        if (count != null && count == 1) {
            // The expiry is set only here, on the first increment, so later calls neither extend
            // nor reset the window.
            redisTemplate.expire(limitKey, requestLimit.second(), TimeUnit.SECONDS);
        }else {
            // Example with second 10 and maxCount 2: a call at t=0 sets 1 with 10s, and a call at
            // t=4 increments to 2, keeping the expiry. A call at t=7 is refused, and after t=10 the key
            // expires and counting starts over.
            if (count != null && count > requestLimit.maxCount()) {
                return true;
            }
        }
        // A null count from increment is treated as allowed and sets no expiry.
        return false;
    }

}
