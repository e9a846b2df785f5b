package cn.belrilia.radiationTraining.stubs.makerProducts.health;

import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.radiationTraining.stubs.makerProducts.config.MakerProperties;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;

import java.util.HashSet;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's health-platform organisation user service: the users seeded in
 * maker.org-users. The admin program's single sign-on passes such a user's id as its token; an id
 * not seeded is unknown (null) and the sign-in is refused.
 */
@RequiredArgsConstructor
@DubboService(registry = "public_nacos")
public class OrganizationUserServiceImpl implements IOrganizationUserService {

    private final MakerStore store;

    @Override
    public OrganizationUser getUserInfoById(Long id) {
        MakerProperties.OrgUserSeed seed = store.orgUser(id);
        if (seed == null) {
            return null;
        }
        OrganizationUser user = new OrganizationUser();
        user.setId(seed.getId());
        user.setOid(seed.getOid());
        user.setUsername(seed.getUsername());
        user.setTel(seed.getTel());
        user.setIsTest(seed.getIsTest());
        user.setSystemWideList(seed.getSystemWideList() == null ? new HashSet<>() : new HashSet<>(seed.getSystemWideList()));
        user.setOrganization(OrganizationServiceImpl.toEntity(store.organization(seed.getOid())));
        return user;
    }
}
