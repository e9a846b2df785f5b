package cn.belrilia.modules.health.supervise.service.sys.v3;

import cn.hutool.core.lang.tree.Tree;

import java.util.List;
import java.util.Set;

/**
 * Stand-in for the maker's health-platform permission service, version 3 (no registry serves it).
 */
public interface ISysPermissionV3Service {

    /**
     * 用户的角色编码
     *
     * @param userId 组织用户id
     */
    Set<String> getRolePermission(Long userId);

    /**
     * 用户在一个系统范围内的菜单权限标识
     *
     * @param systemWide 系统范围 UserSystemWideEnum
     * @param userId     组织用户id
     */
    Set<String> getMenuPermission(Integer systemWide, Long userId);

    /**
     * 用户在一个系统范围内的菜单树
     *
     * @param systemWide 系统范围 UserSystemWideEnum
     * @param userId     组织用户id
     */
    List<Tree<Long>> getRouters(Integer systemWide, Long userId);
}
