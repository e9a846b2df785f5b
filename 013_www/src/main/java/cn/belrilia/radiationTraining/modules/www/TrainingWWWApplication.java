/*
 * Starts the Spring Boot web application with the JDBC data source, its transaction manager and
 * Hibernate JPA auto-configuration excluded, so startup does not look for database connection
 * settings.
 */
package cn.belrilia.radiationTraining.modules.www;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceTransactionManagerAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;

@SpringBootApplication(exclude = {
        DataSourceAutoConfiguration.class,
        DataSourceTransactionManagerAutoConfiguration.class,
        HibernateJpaAutoConfiguration.class})
public class TrainingWWWApplication {
    public static void main(String[] args) {
        // Passing args through lets command-line options override configured properties.
        SpringApplication.run(TrainingWWWApplication.class, args);
    }
}
