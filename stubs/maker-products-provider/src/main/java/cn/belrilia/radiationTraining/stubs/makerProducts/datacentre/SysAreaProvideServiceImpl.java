package cn.belrilia.radiationTraining.stubs.makerProducts.datacentre;

import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.radiationTraining.stubs.makerProducts.config.MakerProperties;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;

import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's data-centre area service: the areas seeded in maker.areas.
 */
@RequiredArgsConstructor
@DubboService(registry = "public_nacos", version = "1.0.0")
public class SysAreaProvideServiceImpl implements ISysAreaProvideService {

    private final MakerStore store;

    @Override
    public SysAreaV3OneVo getAreaByIdV3(Long areaId) {
        MakerProperties.AreaSeed area = store.area(areaId);
        if (area == null) {
            return null;
        }
        SysAreaV3OneVo vo = new SysAreaV3OneVo();
        vo.setId(area.getId());
        vo.setName(area.getName());
        vo.setParentId(MakerStore.parentId(area.getId()));
        vo.setLevel((byte) MakerStore.level(area.getId()));
        return vo;
    }

    @Override
    public AreaModel getAreaById(Long areaId) {
        MakerProperties.AreaSeed area = store.area(areaId);
        return area == null ? null : toModel(area);
    }

    @Override
    public Map<String, AreaModel> getAreaNameMap() {
        Map<String, AreaModel> map = new HashMap<>();
        store.getAreas().values().forEach(a -> map.put(store.fullAreaName(a.getId(), ""), toModel(a)));
        return map;
    }

    private static AreaModel toModel(MakerProperties.AreaSeed area) {
        AreaModel model = new AreaModel();
        model.setId(area.getId());
        model.setName(area.getName());
        model.setParentId(MakerStore.parentId(area.getId()));
        model.setLevel(MakerStore.level(area.getId()));
        model.setProvinceId(MakerStore.ancestorId(area.getId(), 1));
        model.setCityId(MakerStore.ancestorId(area.getId(), 2));
        model.setAreaId(MakerStore.ancestorId(area.getId(), 3));
        return model;
    }
}
