package cn.belrilia.radiationTraining.modules.sys.bootstrap;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Configuration;

/**
 * Mybatis相关配置
 *
 */
@Configuration
@MapperScan(basePackages = "cn.belrilia.radiationTraining.modules.sys.dao")
public class MybatisConfig {

}
