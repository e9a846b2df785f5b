package cn.belrilia.radiationTraining.stubs.makerProducts;

import org.apache.dubbo.config.spring.context.annotation.EnableDubbo;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.ConfigurationPropertiesScan;

/**
 * Stand-in for the maker's other products that the system calls over Dubbo (data centre, health
 * platform, platform, sys, radiation health): registers every interface of maker-products-api in
 * the ZooKeeper registry and does the work on its own in-memory store, seeded from the maker.*
 * settings.
 */
@EnableDubbo
@ConfigurationPropertiesScan
@SpringBootApplication
public class MakerProductsProviderApplication {

    public static void main(String[] args) {
        SpringApplication.run(MakerProductsProviderApplication.class, args);
    }
}
