/*
 * Starts the third-party service as a Spring Boot application with Dubbo enabled, so component
 * scanning and Dubbo service annotations are processed at startup.
 */
package cn.belrilia.radiationTraining.modules.third;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * @description: 第三方服务启动类
 */
@SpringBootApplication
@EnableDubbo
public class TrainingThirdServiceApplication {

    public static void main(String[] args) {
        SpringApplication.run(TrainingThirdServiceApplication.class, args);
    }
}
