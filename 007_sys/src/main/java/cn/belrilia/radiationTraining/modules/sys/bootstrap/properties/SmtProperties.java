package cn.belrilia.radiationTraining.modules.sys.bootstrap.properties;

import lombok.Getter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 短信网关配置（sms.*）
 */
@Getter
@Component
public class SmtProperties {

    /**
     * 短信网关账号
     */
    @Value("${sms.corp-id}")
    private String CORPID;

    /**
     * 短信网关密码
     */
    @Value("${sms.pwd}")
    private String PWD;

    /**
     * 短信签名，追加在短信内容后
     */
    @Value("${sms.msg-sign}")
    private String MSGSIGN;

    /**
     * 表单参数编码
     */
    @Value("${sms.encoding:UTF-8}")
    private String ENCODING;

    /**
     * 单条发送地址
     */
    @Value("${sms.uri-send-sms}")
    private String URI_SEND_SMS;

    /**
     * 批量发送地址
     */
    @Value("${sms.uri-batchsend-sms}")
    private String URI_BATCHSEND_SMS;

    /**
     * 发送失败时的尝试次数
     */
    @Value("${sms.trytime:3}")
    private int trytime;
}
