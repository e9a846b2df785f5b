/*
 * Registers every interface in the question module's dao package as a MyBatis mapper bean.
 */
package cn.belrilia.radiationTraining.modules.question.bootstrap;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@MapperScan("cn.belrilia.radiationTraining.modules.question.dao")
public class MybatisConfig {

}
