package cn.belrilia.radiationTraining.modules.question.bootstrap;

import cn.belrilia.radiationTraining.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.radiationTraining.core.framework.utils.SpringContextHolder;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Scans the whole question module, including providers, services and converters.
 */
@ComponentScan(basePackages = {"cn.belrilia.radiationTraining.modules.question"})
@Configuration
public class ContentConfiguration extends BaseConfiguration {

    // Declared explicitly because this class's package lies outside the scanned base package.
    @Bean
    public SpringContextHolder springContextHolder() {
        return new SpringContextHolder();
    }

}
