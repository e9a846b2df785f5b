/*
 * Starts the admin Spring Boot application with Dubbo enabled.
 */
package cn.belrilia.radiationTraining.modules.admin;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;

/**
 * Excluding DataSourceAutoConfiguration means Spring Boot builds no default DataSource from
 * properties in this process.
 */
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class})
@EnableDubbo
public class TrainingAdminApplication {
    public static void main(String[] args) {
        SpringApplication.run(TrainingAdminApplication.class, args);
    }
}
