/*
 * Holds what a login returns to the client, with one constructor for results that carry the user
 * and one for token-only results. The ZLB nickname and user id are filled in through setters.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 登录结果：登录用户信息（脱敏）、token、refreshToken 及浙里办登录信息
 */
@Getter
@Setter
@NoArgsConstructor
public class LoginData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 登录用户信息（脱敏）
     */
    private ShiroPrincipal user;

    /**
     * 访问token
     */
    private String token;

    /**
     * 刷新token
     */
    private String refreshToken;

    /**
     * 昵称（浙里办登录）
     */
    private String nickName;

    /**
     * 浙里办用户id
     */
    private String zlbUserId;

    public LoginData(ShiroPrincipal user, String token, String refreshToken) {
        this.user = user;
        this.token = token;
        this.refreshToken = refreshToken;
    }

    /**
     * Leaves user null, for results that carry tokens only.
     */
    public LoginData(String token, String refreshToken) {
        this.token = token;
        this.refreshToken = refreshToken;
    }
}
