package cn.belrilia.radiationTraining.modules.sys.param.sys;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @Description 短信验证码对象
 */
@Accessors(chain = true)
@Data
public class MasRequestParam {
    //	企业在 Mas平台的唯一标识
    private String ecName;
    //    接口账号
    private String apId;
    //    短信模板ID
    private String templateId;
    //    接口密码（密文）
    private String secretKey;
    //    短信变量（文本型）
    private String params;
    //    短信签名
    private String sign;
    //    短信扩展码
    private String addSerial;
    //    设备唯一标识码
    private String mac;
    //	手机号码
    private String mobiles;
}
