package cn.belrilia.modules.health.supervise.service.basic;

import cn.belrilia.modules.health.supervise.entity.basic.Organization;

import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the maker's health-platform organisation service (no registry serves it).
 */
public interface IOrganizationService {

    /**
     * 组织机构，不存在时为null
     */
    Organization getOrgById(Long id);

    /**
     * 各区域中指定类型的组织机构
     *
     * @param areaIdList 区域id
     * @param type       组织机构类型 OrganizationTypeEnum
     * @return 键为区域id；没有机构的区域不在其中
     */
    Map<Long, Organization> getOrganizationByAreaIdList(Collection<Long> areaIdList, Integer type);
}
