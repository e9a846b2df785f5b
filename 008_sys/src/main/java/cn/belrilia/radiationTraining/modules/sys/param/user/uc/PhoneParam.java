/*
 * Carries one phone number as a request body.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user.uc;

import java.io.Serializable;

import lombok.Data;

/**
 * 手机号参数
 */
@Data
public class PhoneParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 手机号
     */
    private String phone;
}
