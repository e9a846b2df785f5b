package cn.belrilia.radiationTraining.modules.sys.provider.sys;

/**
 * Sends an SMS verification code that the caller supplies.
 */
public interface ISmsProviderService {

    void sendVCodeSmsForXH(String phone, String vcode);
}
