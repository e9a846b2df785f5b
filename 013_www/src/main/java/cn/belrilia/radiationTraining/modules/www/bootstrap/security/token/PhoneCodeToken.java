/*
 * Carries a phone number and verification code into Shiro login, exposing the phone as principal
 * and the code as credentials.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.token;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.shiro.authc.AuthenticationToken;

@Getter
@Setter
@NoArgsConstructor
public class PhoneCodeToken implements AuthenticationToken {
    private static final long serialVersionUID = -5066800481258607097L;

    /**
     * Neither constructor fills this, so it stays null unless the Lombok setter is called.
     */
    private Long userId;
    private String phone;
    private char[] code;

    /**
     * 初始化手机号token
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public PhoneCodeToken(String phone, String code) {
        this.phone = phone;
        // A null code throws NullPointerException here.
        this.code = code.toCharArray();
    }

    @Override
    public Object getPrincipal() {
        return getPhone();
    }

    @Override
    public Object getCredentials() {
        // Returns the stored char array itself.
        return getCode();
    }
}
