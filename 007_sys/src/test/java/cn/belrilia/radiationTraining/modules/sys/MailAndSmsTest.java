package cn.belrilia.radiationTraining.modules.sys;

import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.radiationTraining.modules.sys.provider.sys.IEmailProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISmsProviderService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Verification codes really leave by mail (SMTP) and SMS (the gateway's HTTP form post); the
 * outside-standins program receives them and they are read back from it.
 */
class MailAndSmsTest extends SysServiceTestSupport {

    @Autowired
    private IEmailProviderService emailProviderService;

    @Autowired
    private ISmsProviderService smsProviderService;

    @Test
    void mailCodeIsSent() throws Exception {
        // A fresh address for each run lets the query filter return only this run's mail.
        String to = unique() + "@example.org";
        emailProviderService.sendVcodeEmail(to, "您的验证码是：A1B2C3");
        // awaitStandin returns the last body even if the check never passed, so the assertions
        // below report the failure with that body as their message.
        String body = awaitStandin("/mail/messages?to=" + to, b -> b.contains("A1B2C3"));
        assertTrue(body.contains("A1B2C3"), body);
        assertTrue(body.contains("noreply@radiation-training.local"), body);
    }

    @Test
    void smsCodeIsSentToTheGivenPhone() throws Exception {
        String phone = mobile();
        // The code passed in must appear inside the fixed wording and the bracketed signature that
        // the SMS body is checked for.
        smsProviderService.sendVCodeSmsForXH("XY7Z89", phone);
        String body = awaitStandin("/sms/messages?mobile=" + phone, b -> b.contains("XY7Z89"));
        assertTrue(body.contains("您的验证码是:XY7Z89"), body);
        assertTrue(body.contains("【职业健康在线培训】"), body);
    }
}
