/*
 * Boots the Spring Boot application for this module, with auto-configuration and component
 * scanning rooted at this package.
 */
package cn.belrilia.radiationTraining.modules.third;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class TrainingThirdServiceApplication {
    public static void main(String[] args) {
        SpringApplication.run(TrainingThirdServiceApplication.class, args);
    }
}
