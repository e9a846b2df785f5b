/*
 * Holds the account fields read from a SysUser for the signed-in principal and is serializable
 * along with it; the constructor copies eight fields one to one, password included.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.token;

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
     * 邮箱
     */
    private String email;
    /**
     * 姓名
     */
    private String name;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 密码（登录完成后置空）
     */
    private String password;
    /**
     * 用户类型(1-个人；2-单位；3-机构；4-医院) SysUserTypeEnum
     */
    private Integer userType;
    /**
     * 所属区域
     */
    private Long areaId;

    /**
     * Expects a non-null SysUser: each field is read from it with no check, so a null argument
     * fails on the first getter.
     */
    public User(SysUser user) {
        this.id = user.getId();
        this.username = user.getUsername();
        this.email = user.getEmail();
        this.name = user.getName();
        this.avatar = user.getAvatar();
        this.password = user.getPassword();
        // The stored user type is copied unchanged, so its value must be one of the
        // SysUserTypeEnum values to map to a type.
        this.userType = user.getUserType();
        this.areaId = user.getAreaId();
    }
}
