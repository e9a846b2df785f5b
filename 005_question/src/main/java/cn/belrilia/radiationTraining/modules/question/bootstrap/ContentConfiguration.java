package cn.belrilia.radiationTraining.modules.question.bootstrap;

import cn.belrilia.radiationTraining.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.radiationTraining.core.framework.utils.SpringContextHolder;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Scans the whole question module, including providers, services and converters, and the shared
 * framework package (its RedisUtil).
 */
@ComponentScan(basePackages = {"cn.belrilia.radiationTraining.modules.question",
        "cn.belrilia.radiationTraining.core.framework"})
@Configuration
public class ContentConfiguration extends BaseConfiguration {

    // Declared explicitly because the class carries no component annotation for the scan to find.
    @Bean
    public SpringContextHolder springContextHolder() {
        return new SpringContextHolder();
    }

}
