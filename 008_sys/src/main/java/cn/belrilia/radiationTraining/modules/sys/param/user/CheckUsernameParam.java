/*
 * Account check input carrying a username and a phone number.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user;

import java.io.Serializable;

import lombok.Data;

/**
 * 校验账号参数
 */
@Data
public class CheckUsernameParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 账号
     */
    private String username;

    /**
     * 手机号
     */
    private String phone;
}
