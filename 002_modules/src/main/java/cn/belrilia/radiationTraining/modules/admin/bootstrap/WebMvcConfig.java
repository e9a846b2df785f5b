package cn.belrilia.radiationTraining.modules.admin.bootstrap;

import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.interceptor.BigDataLogInterceptor;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.interceptor.LogInterceptor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 拦截器注册：请求追踪id（LogInterceptor）与大数据日志上报（BigDataLogInterceptor）
 */
@Configuration
public class WebMvcConfig implements WebMvcConfigurer {

    private final SysProperties sysProperties;

    /**
     * Resolved by Dubbo from the "public_nacos" registry at version 1.0.0, then handed to the
     * BigDataLogInterceptor built in addInterceptors.
     */
    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private IBigDataLogProviderService bigDataLogProviderService;

    public WebMvcConfig(SysProperties sysProperties) {
        this.sysProperties = sysProperties;
    }

    @Bean
    public LogInterceptor logInterceptor() {
        return new LogInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Inside a @Configuration class, a call to logInterceptor() goes through Spring's proxy,
        // so the singleton bean is registered rather than a second instance.
        registry.addInterceptor(logInterceptor()).addPathPatterns("/**");
        registry.addInterceptor(new BigDataLogInterceptor(sysProperties, bigDataLogProviderService)).addPathPatterns("/**");
    }
}
