/*
 * Declares the role lookup for one user and the granting of one or more role ids to a user, with
 * the grant reporting its outcome as a boolean.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysRole;

import java.util.List;

public interface ISysRoleProviderService {
    /**
     * 获取用户的角色列表
     *
     * @param userId user id
     * @return 角色列表
     */
    List<SysRole> selectRoleList(Long userId);

    boolean addRole(Long userId, Long... roleIds);
}
