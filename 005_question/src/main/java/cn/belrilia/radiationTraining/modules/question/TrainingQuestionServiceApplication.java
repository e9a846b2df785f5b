/*
 * Starts the question service as a Spring Boot application, with auto-configuration and component
 * scanning rooted at this package.
 */
package cn.belrilia.radiationTraining.modules.question;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class TrainingQuestionServiceApplication {

    public static void main(String[] args) {
        SpringApplication.run(TrainingQuestionServiceApplication.class, args);
    }
}
