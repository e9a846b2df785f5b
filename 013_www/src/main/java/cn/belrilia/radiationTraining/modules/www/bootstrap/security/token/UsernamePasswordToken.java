/*
 * Extends Shiro's UsernamePasswordToken with one extra field, the user type, which the constructor
 * sets while the name and password go to the Shiro parent.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.token;

import lombok.Getter;
import lombok.Setter;

/**
 * 账号密码登录token：Shiro 的 UsernamePasswordToken 加上用户类型，
 * 同一账号名按用户类型(SysUserTypeEnum)区分个人与单位账号。
 */
@Getter
@Setter
public class UsernamePasswordToken extends org.apache.shiro.authc.UsernamePasswordToken {

    private static final long serialVersionUID = 1L;

    /**
     * 用户类型(1-个人；2-单位；3-机构；4-医院) SysUserTypeEnum
     */
    private Integer userType;

    public UsernamePasswordToken(String username, String password, Integer userType) {
        super(username, password);
        this.userType = userType;
    }
}
