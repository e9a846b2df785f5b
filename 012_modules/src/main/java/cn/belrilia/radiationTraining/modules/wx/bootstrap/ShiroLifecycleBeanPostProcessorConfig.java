/*
 * Registers Shiro's LifecycleBeanPostProcessor in the Spring context under a fixed bean name, so
 * Shiro beans get their init and destroy callbacks from the container.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap;

import cn.belrilia.radiationTraining.core.framework.bootstrap.BaseConfiguration;

import org.apache.shiro.spring.LifecycleBeanPostProcessor;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @ClassName ShiroLifecycleBeanPostProcessorConfig
 * @Description: shiro配置
 */
@Configuration
@AutoConfigureAfter(ShiroLifecycleBeanPostProcessorConfig.class)
public class ShiroLifecycleBeanPostProcessorConfig extends BaseConfiguration {
    /**
     * LifecycleBeanPostProcessor，这是个DestructionAwareBeanPostProcessor的子类，
     * 负责org.apache.shiro.util.Initializable类型bean的生命周期的，初始化和销毁。
     * 主要是AuthorizingRealm类的子类，以及EhCacheManager类。
     */
    @Bean(name = "lifecycleBeanPostProcessor")
    public LifecycleBeanPostProcessor getLifecycleBeanPostProcessor() {
        // Default construction with no injected dependencies; as a bean post processor it picks up
        // qualifying beans itself while the container creates them.
        return new LifecycleBeanPostProcessor();
    }

}
