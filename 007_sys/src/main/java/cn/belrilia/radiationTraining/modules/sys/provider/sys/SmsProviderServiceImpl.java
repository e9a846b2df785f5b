/*
 * Sends text and verification-code SMS messages for remote callers by queuing each send on the
 * shared ThreadPoolTaskExecutor and returning at once.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.modules.sys.service.sys.ISmsService;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * @Descriptio: 短信服务
 */
@DubboService
@RequiredArgsConstructor
public class SmsProviderServiceImpl implements ISmsProviderService {
    @Autowired
    private ISmsService smsService;


    private final ThreadPoolTaskExecutor threadPoolTaskExecutor;

    /**
     * 切换为异步调用
     */
    @Override
    public String sendTextSms(String text, String mobile) {
        threadPoolTaskExecutor.execute(() -> smsService.sendTextSms(text, mobile));
        // The send runs later on a pool thread, so this always returns null and the result from
        // ISmsService is not passed back.
        return null;
    }

    /**
     * 切换为异步调用
     */
    @Override
    public String batchSendTextSms(String text, String mobiles) {
        threadPoolTaskExecutor.execute(() -> smsService.batchSendTextSms(text, mobiles));
        return null;
    }

    /**
     * 异步发送验证码短信：第一个参数为验证码，第二个为手机号
     */
    @Override
    public void sendVCodeSmsForXH(String vcode, String phone) {
        threadPoolTaskExecutor.execute(() -> smsService.sendVcode(vcode, phone));
    }
}
