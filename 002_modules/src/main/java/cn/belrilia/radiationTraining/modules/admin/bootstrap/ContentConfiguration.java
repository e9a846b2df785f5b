package cn.belrilia.radiationTraining.modules.admin.bootstrap;

import cn.belrilia.radiationTraining.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.AlipayProperties;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;

import lombok.RequiredArgsConstructor;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 内容管理模块配置类
 **/
@Configuration
@ComponentScan({"cn.belrilia.radiationTraining.modules.wqxx", "cn.belrilia.radiationTraining.core.framework"})
@EnableConfigurationProperties({SysProperties.class, AlipayProperties.class})
@RequiredArgsConstructor
public class ContentConfiguration extends BaseConfiguration {
}
