/*
 * Role save input with name, key, remark and permission ids; IAdminRoleProviderService.saveRole
 * takes it to store the role together with its permissions.
 */
package cn.belrilia.radiationTraining.modules.sys.param.admin;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import java.util.List;

import lombok.Data;

/**
 * 保存角色参数
 */
@Data
public class SaveRoleParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 角色名称
     */
    private String srName;

    /**
     * 角色标识
     */
    private String srKey;

    /**
     * 备注
     */
    private String srRemark;

    /**
     * 权限id
     */
    private List<Long> permIds;
}
