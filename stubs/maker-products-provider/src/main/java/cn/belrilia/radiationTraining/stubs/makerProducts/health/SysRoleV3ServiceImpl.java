package cn.belrilia.radiationTraining.stubs.makerProducts.health;

import cn.belrilia.modules.health.supervise.service.sys.v3.ISysRoleV3Service;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3Vo;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's health-platform role service, version 3: the roles seeded in
 * maker.roles, given to users by maker.org-users[].role-ids.
 */
@RequiredArgsConstructor
@DubboService(registry = "public_nacos")
public class SysRoleV3ServiceImpl implements ISysRoleV3Service {

    private final MakerStore store;

    @Override
    public List<SysRoleV3Vo> selectRoleListByUserId(Long userId) {
        return store.rolesOf(userId).stream().map(seed -> {
            SysRoleV3Vo vo = new SysRoleV3Vo();
            vo.setId(seed.getId());
            vo.setName(seed.getName());
            vo.setCode(seed.getCode());
            return vo;
        }).collect(Collectors.toList());
    }
}
