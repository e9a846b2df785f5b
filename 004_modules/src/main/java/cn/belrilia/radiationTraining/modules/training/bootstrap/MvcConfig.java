/*
 * Registers ApiHandlerInterceptor with Spring MVC so that it runs around the handlers of every
 * request under /ts/.
 */
package cn.belrilia.radiationTraining.modules.training.bootstrap;

import cn.belrilia.radiationTraining.modules.third.framework.handler.ApiHandlerInterceptor;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Slf4j
@Configuration
public class MvcConfig implements WebMvcConfigurer {

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new ApiHandlerInterceptor()).addPathPatterns("/ts/**");
    }
}
