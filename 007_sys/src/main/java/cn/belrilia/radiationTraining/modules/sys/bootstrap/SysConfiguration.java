/*
 * Registers the beans for the system module. It binds SysProperties and Spring Boot's
 * MailProperties, builds a Redis-backed lock registry and builds the emailTemplate mail sender.
 * The lock registry is created only when no other RedisLockRegistry bean exists. The mail sender
 * always takes its server settings from spring.mail.* and its login from the first entry of the
 * comma-separated mail.username and mail.password values.
 */
package cn.belrilia.radiationTraining.modules.sys.bootstrap;

import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.mail.MailProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.integration.redis.util.RedisLockRegistry;
import org.springframework.mail.javamail.JavaMailSenderImpl;

/**
 * 系统模块配置：sys.* 配置项（AccountUtil 读取）、基于 Redis 的分布式锁（单位数据同步使用）与发送邮件的 emailTemplate
 */
@Configuration
@EnableConfigurationProperties({SysProperties.class, MailProperties.class})
public class SysConfiguration extends BaseConfiguration {

    /**
     * 基于 Redis 的分布式锁注册器
     */
    @Bean
    @ConditionalOnMissingBean(RedisLockRegistry.class)
    public RedisLockRegistry redisLockRegistry(RedisConnectionFactory redisConnectionFactory) {
        // Every lock key made by this registry starts with RedisKey.LOCK_KEY, so locks taken with
        // the same name by any instance sharing this Redis contend with each other.
        return new RedisLockRegistry(redisConnectionFactory, RedisKey.LOCK_KEY);
    }

    /**
     * EmailServiceImpl 使用的邮件发送器：服务器取 spring.mail.*，账号取 mail.username / mail.password 中的第一个，
     * 发送失败时 EmailServiceImpl 会切换到下一个账号
     */
    @Bean("emailTemplate")
    public JavaMailSenderImpl emailTemplate(MailProperties mailProperties,
                                           @Value("${mail.username}") String usernames,
                                           @Value("${mail.password}") String passwords) {
        // Each server setting is copied onto a new sender. Spring Boot's own mail
        // auto-configuration is not used for this bean.
        JavaMailSenderImpl sender = new JavaMailSenderImpl();
        sender.setHost(mailProperties.getHost());
        // The port is set only when configured, so an unset spring.mail.port leaves the sender's
        // own default in place instead of failing on a null unboxing.
        if (mailProperties.getPort() != null) {
            sender.setPort(mailProperties.getPort());
        }
        sender.setProtocol(mailProperties.getProtocol());
        // The charset is passed by name, for example UTF-8, and only when configured.
        if (mailProperties.getDefaultEncoding() != null) {
            sender.setDefaultEncoding(mailProperties.getDefaultEncoding().name());
        }
        // Extra spring.mail.properties.* entries, such as SMTP auth or TLS flags, go straight into
        // the JavaMail session properties.
        sender.getJavaMailProperties().putAll(mailProperties.getProperties());
        sender.setUsername(usernames.trim().split(",")[0]);
        // The password list is split the same way, so the first password is paired with the first
        // username by position.
        sender.setPassword(passwords.trim().split(",")[0]);
        return sender;
    }
}
