package cn.belrilia.radiationTraining.standins;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Stands in for the outside servers that the services reach over the network and that cannot be had
 * here. One package per outside service: {@code mail} (the SMTP server), {@code sms} (the SMS
 * gateway). Each keeps what it receives so that it can be read back over HTTP on port 8090.
 */
@SpringBootApplication
public class OutsideStandinsApplication {

    public static void main(String[] args) {
        SpringApplication.run(OutsideStandinsApplication.class, args);
    }
}
