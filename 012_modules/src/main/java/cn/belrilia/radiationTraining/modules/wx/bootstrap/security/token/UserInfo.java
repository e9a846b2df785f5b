/*
 * Serializable login-user value object, which can be filled from a SysUser record.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 描述：登录用户信息对象
 */
@NoArgsConstructor
@Getter
@Setter
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 编号
     */
    private Long id;
    /**
     * 所属单位
     */
    private Long cid;
    /**
     * 用户名
     */
    private String username;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 姓名
     */
    private String name;
    /**
     * 性别
     */
    private Integer sex;
    /**
     * 生日
     */
    private LocalDate birth;
    /**
     * 密码
     */
    private String password;

    public UserInfo(SysUser user) {
        // user must be non-null. Copies id, avatar, name and password; both username and phone
        // take the SysUser's phone, and cid, sex and birth stay null.
        this.id = user.getId();
        this.username = user.getPhone();
        this.phone = user.getPhone();
        this.avatar = user.getAvatar();
        this.name = user.getName();
        this.password = user.getPassword();
    }

}
