package cn.belrilia.radiationTraining.modules.sys.service.sys;

/**
 * <p>
 * Description:邮箱接口
 * </p>
 *
 */
public interface IEmailService {

    /**
     * 发送验证码邮件
     *
     * @param toUser 接收人
     * @param text   邮件内容
     */
    void sendVcodeEmail(String toUser, String text);

    /**
     * 发送Html邮件
     *
     * @param toUser 接收人
     * @param text   邮件内容（html）
     */
    void sendHtmlEmail(String toUser, String text);
}
