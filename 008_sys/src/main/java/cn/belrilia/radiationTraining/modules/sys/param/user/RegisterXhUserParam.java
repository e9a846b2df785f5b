/*
 * Mini program registration input: account, password, phone, the verification code vcode, and
 * uuid, the key identifier also carried by the login and password change inputs.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user;

import java.io.Serializable;

import lombok.Data;

/**
 * 小程序用户注册参数
 */
@Data
public class RegisterXhUserParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 账号
     */
    private String username;

    /**
     * 密码
     */
    private String password;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 验证码
     */
    private String vcode;

    /**
     * 密钥标识
     */
    private String uuid;
}
