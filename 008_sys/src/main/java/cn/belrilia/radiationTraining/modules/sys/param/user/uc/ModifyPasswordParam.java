/*
 * Forgotten password reset input: phone and code verify the request, the new password comes both
 * as ciphertext and as plaintext, and uuid names the key used.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user.uc;

import java.io.Serializable;

import lombok.Data;

/**
 * 忘记密码修改密码参数
 */
@Data
public class ModifyPasswordParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 验证码
     */
    private String code;

    /**
     * 新密码（密文）
     */
    private String newPassword;

    /**
     * 新密码（明文）
     */
    private String mwNewPassword;

    /**
     * 密钥标识
     */
    private String uuid;
}
