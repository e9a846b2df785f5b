/*
 * Declares SMS sending: a verification code to one phone, and plain text to one mobile or to
 * several mobiles packed into one string.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

public interface ISmsProviderService {

    void sendVCodeSmsForXH(String vcode, String phone);

    /**
     * 异步发送普通短信
     */
    String sendTextSms(String text, String mobile);

    /**
     * 异步批量发送普通短信，mobiles 为多个手机号的拼接
     */
    String batchSendTextSms(String text, String mobiles);
}
