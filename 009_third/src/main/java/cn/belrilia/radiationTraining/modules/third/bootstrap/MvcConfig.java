/*
 * Registers an MVC interceptor so that each request under the /third path goes through
 * ApiHandlerInterceptor before reaching its controller.
 */
package cn.belrilia.radiationTraining.modules.third.bootstrap;

import cn.belrilia.radiationTraining.modules.third.framework.handler.ApiHandlerInterceptor;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * @description: Mvc配置文件
 */
@Slf4j
@Configuration
@RequiredArgsConstructor
public class MvcConfig implements WebMvcConfigurer {


    /**
     * The interceptor is created here with new rather than injected, so it gets no Spring
     * dependencies. If its preHandle returns false, Spring stops the request before the handler
     * runs.
     */
    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // 添加API路由拦截中间件
        registry.addInterceptor(new ApiHandlerInterceptor())
                .addPathPatterns("/third/**");
    }


}
