/*
 * Serializable session principal holding the user, the user info, the current company, the login
 * source and the role and permission sets; Lombok @Data generates its accessors, equals and
 * hashCode.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 描述：登录用户对象
 * <br>
 * 内部定义用户的角色/权限/用户/信息属性；
 *
 */
@Data
@NoArgsConstructor
public class ShiroPrincipal implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户角色集合
     */
    private Set<String> roleSet = new HashSet<>();
    /**
     * 用户权限集合
     */
    private Set<String> permissionsSet = new HashSet<>();
    /**
     * 认证用户
     */
    private User user;

    /**
     * 认证用户信息用户
     */
    private cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo userInfo;

    /**
     * 单位id
     */
    private Long cid;
    /**
     * 单位名称
     */
    private String companyName;
    /**
     * 用户登录来源，默认为 1
     */
    private Integer loginFrom = 1;

    public ShiroPrincipal(User user) {
        this.user = user;
    }

    @JsonIgnore
    public Integer getUserType() {
        return user.getUserType();
    }

    @JsonIgnore
    public Long getUserId() {
        return user.getId();
    }
}
