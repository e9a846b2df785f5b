package cn.belrilia.radiationTraining.stubs.makerProducts.datacentre;

import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's data-centre industry service: the industries seeded in
 * maker.industries.
 */
@RequiredArgsConstructor
@DubboService(registry = "public_nacos", version = "1.0.0")
public class IndustryProvideServiceImpl implements IndustryProvideService {

    private final MakerStore store;

    @Override
    public List<IndustryModel> getIndustryList() {
        return store.getProperties().getIndustries().stream().map(seed -> {
            IndustryModel model = new IndustryModel();
            model.setId(seed.getId());
            model.setName(seed.getName());
            return model;
        }).collect(Collectors.toList());
    }
}
