package cn.belrilia.radiationTraining.modules.sys.service.sys;

/**
 * <p>
 * Description:短信接口
 * </p>
 *
 */
public interface ISmsService {

    /**
     * 短信验证码
     *
     * @param mobile 手机号
     */
    Boolean sendVcode(String mobile, String code);

    /**
     * 普通短信
     * @param mobile 电话号码
     * @param content 内容
     */
    String sendTextSms(String mobile, String content);




    /**
     *
     * @param mobiles 电话号码的拼接,分号分隔
     * @param content 内容
     * @return
     */
    String batchSendTextSms(String mobiles, String content);
}
