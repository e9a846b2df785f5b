/*
 * Sends plain-text verification mail and HTML mail through one JavaMailSenderImpl, rotating among
 * sender accounts configured as comma-separated usernames with matching passwords. initProperties
 * picks the first pair after injection; each public send calls a synchronized doSend method, and
 * on a mail failure changeEmailAccount advances to the next pair before a ServiceException makes
 * Spring Retry try again. After the last attempt, recover logs and throws. The current account and
 * index are instance state shared by all threads, guarded by this object's monitor.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys.impl;

import cn.belrilia.radiationTraining.modules.sys.service.sys.IEmailService;

import javax.annotation.PostConstruct;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.MailAuthenticationException;
import org.springframework.mail.MailSendException;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Recover;
import org.springframework.retry.annotation.Retryable;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * <p>
 * Description:邮箱接口实现
 * </p>
 *
 */
@Slf4j
@Service
public class EmailServiceImpl implements IEmailService {

    /**
     * Selected by bean name; changeEmailAccount rewrites the username and password on this sender
     * when it rotates accounts.
     */
    @Qualifier("emailTemplate")
    @Autowired
    private JavaMailSenderImpl mailSender;


    /**
     * Used as the subject line of both message kinds.
     */
    @Value("${mail.mailsign}")
    private String SUBJECT;
    //邮箱发送者，逗号分隔
    @Value("${mail.username}")
    private String USERNAMES;

    //邮箱授权码，逗号分隔
    @Value("${mail.password}")
    private String PASSWORDS;

    //当前的user邮箱
    private String CURRENT_USERNAME;
    //当前的邮箱授权码
    private String CURRENT_PASSWORD;
    //当前的数组index
    private int CURRENT_INDEX = 0;


    @PostConstruct
    public void initProperties() {
        this.CURRENT_USERNAME = this.USERNAMES.trim().split(",")[0];//必须这样写，不能把变量定义称静态
        this.CURRENT_PASSWORD = this.PASSWORDS.trim().split(",")[0];
    }

    /**
     * 发送验证码邮件
     *
     * @param toUser 接收人
     * @param text   邮件内容
     */
    @Override
    @Retryable(recover = "recover", maxAttempts = 4,
            backoff = @Backoff(value = 200, multiplier = 1.5))
    @Async
    public void sendVcodeEmail(String toUser, String text) {
        // Up to four attempts, with waits of 200 ms, 300 ms and 450 ms between them (each 1.5
        // times the last); with three accounts and the index at 1, failing attempts use accounts
        // 1, 2, 0, 1.
        try {
            doSendVcodeEmail(toUser, text);
        } catch (MailSendException | MailAuthenticationException | MessagingException e) {
            changeEmailAccount(); //切换邮箱账号
            // Throwing after the switch is what makes Spring Retry run the next attempt; other
            // runtime exceptions skip the catch and are retried without a change of account.
            throw new ServiceException("VCode email could not send ......");
        }

    }

    /**
     * 发送Html邮件
     *
     * @param toUser 接收人
     * @param text   邮件内容（html）
     */
    @Override
    @Retryable(recover = "recover", maxAttempts = 4,
            backoff = @Backoff(value = 200, multiplier = 1.5))
    @Async
    public void sendHtmlEmail(String toUser, String text) {
        try {
            doSendHtmlEmail(toUser, text);
        } catch (MailSendException | MailAuthenticationException | MessagingException e) {
            changeEmailAccount(); //切换邮箱账号
            throw new ServiceException("Html email could not send ......");
        }
    }

    /**
     * Synchronized on the same monitor as changeEmailAccount, so the From address and the sender's
     * credentials are not swapped partway through a send.
     */
    public synchronized void doSendVcodeEmail(String toUser, String text) throws MessagingException {
        //纯文本邮件，用简单邮件消息即可
        SimpleMailMessage message = new SimpleMailMessage();
        // The From address follows the rotated account, matching the credentials currently set on
        // mailSender.
        message.setFrom(CURRENT_USERNAME);
        message.setSubject(SUBJECT);
        message.setTo(toUser);
        message.setText(text);
        mailSender.send(message);
    }

    public synchronized void doSendHtmlEmail(String toUser, String text) throws MessagingException {
        MimeMessage mimeMessage = mailSender.createMimeMessage();
        // Multipart mode with UTF-8 encoding; setText with true below marks the body as HTML.
        MimeMessageHelper messageHelper = new MimeMessageHelper(mimeMessage, true, "utf-8");
        messageHelper.setFrom(CURRENT_USERNAME);
        messageHelper.setSubject(SUBJECT);
        messageHelper.setTo(toUser);
        messageHelper.setText(text, true);
        mailSender.send(mimeMessage);
    }

    /**
     * 改变mailSender的账号
     */
    public synchronized void changeEmailAccount() {
        // Wraps back to 0 after the last entry: with two usernames the index goes 0, 1, 0.
        CURRENT_INDEX = (CURRENT_INDEX + 1) % USERNAMES.trim().split(",").length;
        log.info("当前邮箱：{}发送失败，切换邮箱账号为 {}",
                CURRENT_USERNAME, USERNAMES.trim().split(",")[CURRENT_INDEX]);
        this.CURRENT_USERNAME = USERNAMES.trim().split(",")[CURRENT_INDEX];
        // Uses the same position as the username, so PASSWORDS needs at least as many entries as
        // USERNAMES or this throws ArrayIndexOutOfBoundsException.
        this.CURRENT_PASSWORD = PASSWORDS.trim().split(",")[CURRENT_INDEX];
        mailSender.setUsername(this.CURRENT_USERNAME);
        mailSender.setPassword(this.CURRENT_PASSWORD);
    }

    /**
     * Spring Retry pairs this with both send methods because its parameters after the Throwable
     * are (String, String); it turns the last failure into one ServiceException.
     */
    @Recover
    public void recover(Throwable throwable, String toUser, String text) {
        log.info("所有邮箱账号重试发送完毕......");
        throw new ServiceException("邮件发送失败！");
    }
}
