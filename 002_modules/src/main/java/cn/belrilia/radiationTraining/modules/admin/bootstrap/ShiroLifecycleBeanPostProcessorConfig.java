/*
 * Registers Shiro's LifecycleBeanPostProcessor as a Spring bean, so that Shiro objects held in the
 * container have their init and destroy lifecycle methods called automatically.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap;

import cn.belrilia.radiationTraining.core.framework.bootstrap.BaseConfiguration;

import org.apache.shiro.spring.LifecycleBeanPostProcessor;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 配置LifecycleBeanPostProcessor。可以自动的来调用配置在Spring IOC容器中的Shiro Bean的生命周期方法
 */
@Configuration
@AutoConfigureAfter(ShiroLifecycleBeanPostProcessorConfig.class)
public class ShiroLifecycleBeanPostProcessorConfig extends BaseConfiguration {
	
    /**
     * The explicit name fixes the bean id as lifecycleBeanPostProcessor instead of the method
     * name; as a default singleton, the container holds one instance.
     */
    @Bean(name = "lifecycleBeanPostProcessor")
    public LifecycleBeanPostProcessor getLifecycleBeanPostProcessor() {
        return new LifecycleBeanPostProcessor();
    }
}
