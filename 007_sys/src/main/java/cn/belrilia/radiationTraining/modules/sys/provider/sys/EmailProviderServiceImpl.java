/*
 * Sends verification-code and HTML emails for remote callers without blocking them: each call
 * hands the send to the shared ThreadPoolTaskExecutor and returns at once.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.modules.sys.service.sys.IEmailService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * @program: radiationTraining
 * @description: 邮件服务实现类
 */
@DubboService
@AllArgsConstructor
public class EmailProviderServiceImpl implements IEmailProviderService {

    private final IEmailService emailService;
    private final ThreadPoolTaskExecutor threadPoolTaskExecutor;

    @Override
    public void sendVcodeEmail(String toUser, String text) {
        // The task runs on a pool thread after this method returns, so an exception thrown inside
        // IEmailService does not reach the caller.
        threadPoolTaskExecutor.execute(() -> emailService.sendVcodeEmail(toUser, text));
    }

    @Override
    public void sendHtmlEmail(String toUser, String htmlText) {
        threadPoolTaskExecutor.execute(() -> emailService.sendHtmlEmail(toUser, htmlText));
    }
}
