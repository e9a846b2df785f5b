/*
 * Shiro authentication token identified by username alone: getPrincipal returns the username, and
 * getCredentials always returns an empty string.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * 描述：注册登录 Token
 */
@Getter
@Setter
@NoArgsConstructor
public class RegisterToken implements AuthenticationToken {

    private static final long serialVersionUID = -5066800481258607097L;

    /**
     * 用户userId
     */
    private Long userId;
    /**
     * 用户名
     */
    private String username;

    /**
     * Carried with the token but returned by neither getPrincipal nor getCredentials.
     */
    private String zlbUserId;

    public RegisterToken(String username, String zlbUserId) {
        this.username = username;
        this.zlbUserId = zlbUserId;
    }

    @Override
    public Object getPrincipal() {
        return getUsername();
    }

    @Override
    public Object getCredentials() {
        return "";
    }
}
