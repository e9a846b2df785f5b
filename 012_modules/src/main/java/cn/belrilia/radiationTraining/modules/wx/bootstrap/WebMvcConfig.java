/*
 * Registers four interceptors on every path, in this order: per-IP limiting, repeated-request
 * limiting, operation logging and big-data logging. The last is built by hand from the system
 * properties and a Dubbo client on the public_nacos registry. Spring MVC calls interceptors in
 * registration order, and when one stops a request in preHandle the later ones are not run for it.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap;

import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.interceptor.BigDataLogInterceptor;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.interceptor.LogInterceptor;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.interceptor.RequestIpLimitInterceptor;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.interceptor.RequestLimitInterceptor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 拦截器注册：按IP限流、重复请求限制、操作日志、大数据日志
 */
@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private IBigDataLogProviderService bigDataLogProviderService;

    @Autowired
    private SysProperties sysProperties;

    @Bean
    public RequestIpLimitInterceptor requestIpLimitInterceptor() {
        return new RequestIpLimitInterceptor();
    }

    @Bean
    public RequestLimitInterceptor requestLimitInterceptor() {
        return new RequestLimitInterceptor();
    }

    @Bean
    public LogInterceptor logInterceptor() {
        return new LogInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // The bean methods are called here instead of constructing new objects, because in a
        // @Configuration class Spring routes these calls to the single container-managed bean.
        registry.addInterceptor(requestIpLimitInterceptor()).addPathPatterns("/**");
        registry.addInterceptor(requestLimitInterceptor()).addPathPatterns("/**");
        registry.addInterceptor(logInterceptor()).addPathPatterns("/**");
        // This interceptor is not a bean, so it gets its dependencies through the constructor and
        // not by injection.
        registry.addInterceptor(new BigDataLogInterceptor(sysProperties, bigDataLogProviderService)).addPathPatterns("/**");
    }
}
