/*
 * Carries one sign-in result back to the caller: the principal, the access token, the refresh
 * token and an optional redirect address, with Lombok accessors and a no-argument constructor for
 * deserialization.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.token;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 登录结果：登录用户信息（密码已置空）、token、refreshToken 及单点登录的跳转地址
 */
@Getter
@Setter
@NoArgsConstructor
public class LoginData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 登录用户信息
     */
    private ShiroPrincipal principal;

    /**
     * 访问token
     */
    private String token;

    /**
     * 刷新token
     */
    private String refreshToken;

    /**
     * 登录后跳转地址
     */
    private String redirectUrl;

    public LoginData(ShiroPrincipal principal, String token, String refreshToken) {
        this.principal = principal;
        this.token = token;
        this.refreshToken = refreshToken;
    }

    /**
     * Leaves principal and redirectUrl null, for replies that carry only the two tokens.
     */
    public LoginData(String token, String refreshToken) {
        this.token = token;
        this.refreshToken = refreshToken;
    }
}
