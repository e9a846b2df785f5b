/*
 * Spring configuration that inherits shared setup from BaseConfiguration and binds SysProperties.
 * It also widens component scanning from this module's package to the core framework package.
 */
package cn.belrilia.radiationTraining.modules.third.bootstrap;

import cn.belrilia.radiationTraining.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;

import lombok.RequiredArgsConstructor;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Both packages are listed because beans under core.framework lie outside this module's package,
 * so the default scan from the application class would not find them.
 */
@Configuration
@RequiredArgsConstructor
@EnableConfigurationProperties(SysProperties.class)
@ComponentScan(value = {
    "cn.belrilia.radiationTraining.modules.third",
    "cn.belrilia.radiationTraining.core.framework"
})
public class ContentConfiguration extends BaseConfiguration {
}
