/*
 * Registers two interceptors for every path, one for request tracing and one reporting requests to
 * the big-data log service, and binds the xss.* settings to XssProperties.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap;

import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.modules.www.bootstrap.dto.XssProperties;
import cn.belrilia.radiationTraining.modules.www.bootstrap.interceptor.BigDataLogInterceptor;
import cn.belrilia.radiationTraining.modules.www.bootstrap.interceptor.LogInterceptor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 拦截器注册：请求跟踪号（LogInterceptor）与大数据日志上报（BigDataLogInterceptor）；绑定 xss.* 配置。
 */
@Configuration
@EnableConfigurationProperties(XssProperties.class)
public class MvcConfig implements WebMvcConfigurer {

    private final SysProperties sysProperties;

    /**
     * A Dubbo proxy to the remote log service, found through the public_nacos registry at version
     * 1.0.0 and handed to the BigDataLogInterceptor.
     */
    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private IBigDataLogProviderService bigDataLogProviderService;

    public MvcConfig(SysProperties sysProperties) {
        this.sysProperties = sysProperties;
    }

    /**
     * A Spring bean, whereas the big-data interceptor below is built directly with its two
     * dependencies.
     */
    @Bean
    public LogInterceptor logInterceptor() {
        return new LogInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Spring runs interceptors in the order they are registered, so the tracing interceptor's
        // preHandle runs before the big-data one on each request.
        registry.addInterceptor(logInterceptor()).addPathPatterns("/**");
        registry.addInterceptor(new BigDataLogInterceptor(sysProperties, bigDataLogProviderService)).addPathPatterns("/**");
    }
}
