package cn.belrilia.modules.health.supervise.service.basic;

import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;

/**
 * Stand-in for the maker's health-platform organisation user service (no registry serves it).
 */
public interface IOrganizationUserService {

    /**
     * 组织用户及其组织机构，不存在时为null
     */
    OrganizationUser getUserInfoById(Long id);
}
