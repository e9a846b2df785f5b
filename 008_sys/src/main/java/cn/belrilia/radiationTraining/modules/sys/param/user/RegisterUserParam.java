/*
 * Personal registration input: account, password, name, phone, email, ID number with its type,
 * sex, area and a zlbUserId string. Integer fields such as idcardType and sex are boxed, so an
 * absent value is null instead of 0 and must be checked before unboxing to avoid a
 * NullPointerException.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user;

import java.io.Serializable;

import lombok.Data;

/**
 * 个人用户注册参数
 */
@Data
public class RegisterUserParam implements Serializable {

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
     * 姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 证件号
     */
    private String idcard;

    /**
     * 证件类型
     */
    private Integer idcardType;

    /**
     * 性别
     */
    private Integer sex;

    /**
     * 所在区域
     */
    private Long areaId;

    /**
     * 浙里办用户id
     */
    private String zlbUserId;
}
