package cn.belrilia.radiationTraining.stubs.makerProducts.health;

import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.radiationTraining.stubs.makerProducts.config.MakerProperties;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's health-platform organisation service: the organisations seeded in
 * maker.organizations.
 */
@RequiredArgsConstructor
@DubboService(registry = "public_nacos")
public class OrganizationServiceImpl implements IOrganizationService {

    private final MakerStore store;

    @Override
    public Organization getOrgById(Long id) {
        return toEntity(store.organization(id));
    }

    @Override
    public Map<Long, Organization> getOrganizationByAreaIdList(Collection<Long> areaIdList, Integer type) {
        Map<Long, Organization> map = new HashMap<>();
        for (Long areaId : areaIdList) {
            Organization org = toEntity(store.organizationOfArea(areaId, type));
            if (org != null) {
                map.put(areaId, org);
            }
        }
        return map;
    }

    static Organization toEntity(MakerProperties.OrganizationSeed seed) {
        if (seed == null) {
            return null;
        }
        Organization org = new Organization();
        org.setId(seed.getId());
        org.setName(seed.getName());
        org.setAreaId(seed.getAreaId());
        org.setType(seed.getType());
        return org;
    }
}
