/*
 * Shiro authentication token for logging in by phone number and code: the phone is the principal,
 * and the code, kept as a char array, is the credential.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token;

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

    private static final long serialVersionUID = 1L;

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
        // toCharArray throws a NullPointerException when code is null, so this constructor needs a
        // non-null code.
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
