/*
 * Bundles an authenticated account's User with its role and permission sets and optional personal
 * and company details into one serializable principal. Lombok @Data generates accessors and
 * field-based equals and hashCode. getUserType and getUserId read through the wrapped User and are
 * kept out of JSON output.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.token;

import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

@Data
@ApiModel
public class ShiroPrincipal implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 角色列表
     */
    @ApiModelProperty(value = "角色列表")
    private Set<String> roleSet = new HashSet<>();
    /**
     * 权限列表
     */
    @ApiModelProperty(value = "权限列表")
    private Set<String> permissionsSet = new HashSet<>();
    /**
     * 账号信息
     */
    @ApiModelProperty(value = "账号信息")
    private User user;
    /**
     * 个人信息
     */
    @ApiModelProperty(value = "个人信息")
    private UserInfo userInfo;
    /**
     * 企业信息
     */
    @ApiModelProperty(value = "企业信息")
    private CompanyInfo companyInfo;

    /**
     * Only user is set here; userInfo and companyInfo stay null until set.
     */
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

    /**
     * Leaves user null, so getUserType and getUserId fail until setUser has been called.
     */
    public ShiroPrincipal() {

    }
}
