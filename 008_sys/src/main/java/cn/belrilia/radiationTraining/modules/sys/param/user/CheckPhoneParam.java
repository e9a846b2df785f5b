/*
 * Phone verification input: the number, the code received and a type selecting which check
 * applies.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user;

import java.io.Serializable;

import lombok.Data;

/**
 * 校验手机验证码参数
 */
@Data
public class CheckPhoneParam implements Serializable {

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
     * 类型
     */
    private Integer type;
}
