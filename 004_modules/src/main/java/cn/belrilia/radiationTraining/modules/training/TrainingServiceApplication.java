/*
 * Starts the training module as a Spring Boot application with caching and retry enabled;
 * exposeProxy = true lets AopContext.currentProxy() route calls a bean makes to itself through its
 * aspects.
 */
package cn.belrilia.radiationTraining.modules.training;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.retry.annotation.EnableRetry;

/**
 * @Description 培训模块
 */
@SpringBootApplication
@EnableAspectJAutoProxy(exposeProxy = true)
@EnableCaching
@EnableRetry
public class TrainingServiceApplication {

    public static void main(String[] args) {
        SpringApplication.run(TrainingServiceApplication.class, args);
    }
}
