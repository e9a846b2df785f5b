package cn.belrilia.radiationTraining.standins.mail;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stands in for the outside SMTP server that sys-service sends mail through (spring.mail.host/port):
 * a GreenMail SMTP server on 127.0.0.1:3025 that accepts every message, with any login or none, and
 * keeps it in memory.
 */
@Component
public class SmtpServerStandin {

    private final GreenMail greenMail;

    public SmtpServerStandin(@Value("${standins.smtp.host:127.0.0.1}") String host,
                             @Value("${standins.smtp.port:3025}") int port) {
        this.greenMail = new GreenMail(new ServerSetup(port, host, ServerSetup.PROTOCOL_SMTP))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
    }

    @PostConstruct
    public void start() {
        greenMail.start();
    }

    @PreDestroy
    public void stop() {
        greenMail.stop();
    }

    public GreenMail getGreenMail() {
        return greenMail;
    }
}
