package cn.belrilia.radiationTraining.modules.sys.provider.sys;

public interface IEmailProviderService {

    /**
     * 发送邮箱验证码邮件
     * @param email 收件邮箱
     * @param text 邮箱文本内容
     */
    void sendVcodeEmail(String email, String text);

    /**
     * Counterpart of sendVcodeEmail that sends the text as HTML.
     */
    void sendHtmlEmail(String email, String text);
}
