/*
 * Serializable user profile that ShiroPrincipal carries as its user field. It holds identity and
 * contact data, area scope and level, the test flag, the visible-system codes and the role list.
 * Lombok generates every accessor except the password setter, which is written out explicitly.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token;

import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3Vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String username;

    private Long oid;

    private String phone;

    private String avatar;

    private String name;

    private String sex;

    private LocalDate birth;

    /**
     * 密码
     */
    @JsonIgnore
    private String password;

    private Long areaId;

    /**
     * 管辖范围等级 2省3市4县
     */
    private Byte level;

    /**
     * 用户token
     */
    private String token;

    /**
     * 0正式用户  1测试用户
     * */
    private Integer isTest;

    /**
     * 用户查看系统范围
     */
    private Set<Integer> systemWideList;

    //用户角色列表
    private List<SysRoleV3Vo> roleList;

    /**
     * The password is ignored by Jackson on both the field and this setter, so it is neither
     * written to nor read from JSON.
     */
    @JsonIgnore
    public void  setPassword(String password) {
        this.password = password;
    }

}
