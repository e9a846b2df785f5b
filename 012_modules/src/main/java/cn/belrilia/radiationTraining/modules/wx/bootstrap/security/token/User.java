/*
 * Copies the login-related columns of a sys user into a serializable object, which CodeRealm wraps
 * in the Shiro principal.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 描述：登录账号对象（取自 sys_user）
 */
@NoArgsConstructor
@Getter
@Setter
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 编号
     */
    private Long id;
    /**
     * 用户名
     */
    private String username;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 姓名
     */
    private String name;
    /**
     * 密码
     */
    private String password;
    /**
     * 用户类型
     */
    private Integer userType;
    /**
     * 所属区域
     */
    private Long areaId;

    /**
     * Takes each field straight from the given record, password included, with no checks. A null
     * record throws NullPointerException.
     */
    public User(SysUser user) {
        this.id = user.getId();
        this.username = user.getUsername();
        this.phone = user.getPhone();
        this.email = user.getEmail();
        this.name = user.getName();
        this.password = user.getPassword();
        this.userType = user.getUserType();
        this.areaId = user.getAreaId();
    }

}
