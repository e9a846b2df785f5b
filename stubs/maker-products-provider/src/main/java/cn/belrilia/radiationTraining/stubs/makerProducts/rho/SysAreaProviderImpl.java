package cn.belrilia.radiationTraining.stubs.makerProducts.rho;

import cn.belrilia.radiationTraining.stubs.makerProducts.config.MakerProperties;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's radiation-health area service: the areas seeded in maker.areas.
 */
@RequiredArgsConstructor
@DubboService
public class SysAreaProviderImpl implements ISysAreaProvider {

    private final MakerStore store;

    @Override
    public SysAreaVo getAreaById(Long areaId) {
        MakerProperties.AreaSeed area = store.area(areaId);
        if (area == null) {
            return null;
        }
        SysAreaVo vo = new SysAreaVo();
        vo.setId(area.getId());
        vo.setName(area.getName());
        vo.setParentId(MakerStore.parentId(area.getId()));
        vo.setLevel(MakerStore.level(area.getId()));
        return vo;
    }

    @Override
    public String getAreaAddress(Long areaId, String separator) {
        return store.fullAreaName(areaId, separator);
    }
}
