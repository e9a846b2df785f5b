package cn.belrilia.modules.health.supervise.service.sys.v3;

import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3Vo;

import java.util.List;

/**
 * Stand-in for the maker's health-platform role service, version 3 (no registry serves it).
 */
public interface ISysRoleV3Service {

    /**
     * 用户的角色
     *
     * @param userId 组织用户id
     */
    List<SysRoleV3Vo> selectRoleListByUserId(Long userId);
}
