/*
 * Carries a username and token into Shiro authentication. The username is the principal, while
 * credentials are always the empty string, so the token can be read only through its generated
 * getter.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.shiro.authc.AuthenticationToken;

@Getter
@Setter
@NoArgsConstructor
public class CasToken implements AuthenticationToken {

    private String username;

    private String token;

    public CasToken(String username, String token) {
        this.username = username;
        this.token = token;
    }

    @Override
    public Object getPrincipal() {
        return username;
    }

    @Override
    public Object getCredentials() {
        return "";
    }
}
