/*
 * Holds a user's document number, phone and name. The generated toString prints all three, so
 * logging an instance writes them out.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.user.info;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用户敏感信息
 */
@Data
@Accessors(chain = true)
public class AcUserInfoVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 证件号
     */
    private String idCard;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 姓名
     */
    private String name;
}
