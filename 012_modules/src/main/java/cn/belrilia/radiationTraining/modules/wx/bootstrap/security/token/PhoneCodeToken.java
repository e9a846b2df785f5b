/*
 * Shiro authentication token for login by phone and verification code: getPrincipal returns the
 * phone, and getCredentials returns the code as a char array.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * 描述：手机验证码登录 Token
 */
@Getter
@Setter
@NoArgsConstructor
public class PhoneCodeToken implements AuthenticationToken {

    private static final long serialVersionUID = -5066800481258607097L;

    /**
     * 用户userId
     */
    private Long userId;
    /**
     * 手机号码
     */
    private String phone;

    /**
     * 验证码
     */
    private char[] code;

    public PhoneCodeToken(String phone, String code) {
        this.phone = phone;
        // code must be non-null; userId is not set here and stays null until its setter is called.
        this.code = code.toCharArray();
    }



    @Override
    public Object getPrincipal() {
        return getPhone();
    }

    @Override
    public Object getCredentials() {
        return getCode();
    }

}
