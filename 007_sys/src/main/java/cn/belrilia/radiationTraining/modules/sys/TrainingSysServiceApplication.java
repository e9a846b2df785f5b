/*
 * Starts the system module as a Spring Boot application, exposing the current AOP proxy through
 * AopContext and enabling caching and retry support.
 */
package cn.belrilia.radiationTraining.modules.sys;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.retry.annotation.EnableRetry;

/**
 * @Description 系统模块
 */
@SpringBootApplication
@EnableAspectJAutoProxy(exposeProxy = true)
@EnableCaching
@EnableRetry
public class TrainingSysServiceApplication {
    
    public static void main(String[] args) {
        // Component scanning starts at this class's package, so configuration in subpackages such
        // as bootstrap is picked up.
        SpringApplication.run(TrainingSysServiceApplication.class, args);
    }
    
}
