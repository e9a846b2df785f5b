package cn.belrilia.radiationTraining.modules.sys.provider.admin;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.sys.param.admin.SaveRoleParam;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecRoleListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecRolePermVo;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecRoleSimpleVo;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecRoleVo;

import java.util.List;
import java.util.Set;

/**
 * 后台角色管理
 */
public interface IAdminRoleProviderService {

    /**
     * 角色列表
     */
    LayuiGridData<SecRoleListVo> getRoleList(PageParam param);

    /**
     * 角色详情（含权限id）
     */
    SecRoleVo getRole(Long id);

    /**
     * 新增或编辑角色，同时保存角色的权限
     */
    void saveRole(SaveRoleParam param);

    /**
     * 删除角色
     */
    void del(Long id, Long operator);

    /**
     * 可选角色
     */
    List<SecRoleSimpleVo> getChooseRoleList();

    /**
     * 可选权限：给定角色标识所拥有的权限
     */
    List<SecRolePermVo> getChoosePermissionList(Set<String> roleKeys);
}
