/*
 * Spring Boot entry point for the training WX service, with Dubbo enabled and DataSource
 * auto-configuration excluded, so Spring Boot creates no JDBC DataSource on its own.
 */
package cn.belrilia.radiationTraining.modules.wx;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;

/**
 * 培训启动类
 */
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class})
@EnableDubbo
public class TrainingWXApplication {

    public static void main(String[] args) {
        SpringApplication.run(TrainingWXApplication.class, args);
    }

}
