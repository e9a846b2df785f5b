/*
 * Login input: account and password, a captcha answer with key naming which captcha it answers,
 * and uuid, the same key identifier field PublicKeyParam carries.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user.uc;

import java.io.Serializable;

import lombok.Data;

/**
 * 密码登录参数
 */
@Data
public class PasswordLoginParam implements Serializable {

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
     * 图形验证码
     */
    private String code;

    /**
     * 图形验证码标识
     */
    private String key;

    /**
     * 密钥标识
     */
    private String uuid;
}
