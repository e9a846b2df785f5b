package cn.belrilia.radiationTraining.modules.sys.provider.user;

import java.util.Set;

/**
 * Permissions are resolved from role ids, not a user id. The Set result collapses a permission
 * that several roles share.
 */
public interface ISysPermProviderService {
    /**
     * 获取用户的权限列表
     *
     * @param roleIds  role ids
     * @return {@code Set<String>}
     */
    Set<String> selectPermSetByRoleIds(Set<Long> roleIds);
}
