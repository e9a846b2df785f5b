/*
 * Holds a logged-in user together with sets of role and permission strings. Both sets start empty
 * rather than null. Equality and hashing cover all three fields, and the class is serializable.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@ToString
public class ShiroPrincipal implements Serializable {
    private static final long serialVersionUID = 1L;

    private Set<String> roleSet = new HashSet<>();
    private Set<String> permissionsSet = new HashSet<>();
    private UserInfo user;

    public ShiroPrincipal(UserInfo user) {
        super();
        this.user = user;
    }

    /**
     * Throws NullPointerException if user was never set, as after the no-argument constructor.
     * JsonIgnore keeps this derived value out of JSON.
     */
    @JsonIgnore
    public Long getUserId() {
        return this.user.getId();
    }
}
