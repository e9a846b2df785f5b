package cn.belrilia.radiationTraining.stubs.makerProducts.health;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.companyChange.v3.provider.ICompanyChangeV3ProviderService;
import cn.belrilia.radiationTraining.stubs.makerProducts.datacentre.CompanyModels;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's health-platform company change service, version 3: looks companies up
 * by name in the stand-in's store.
 */
@RequiredArgsConstructor
@DubboService(registry = "public_nacos")
public class CompanyChangeV3ProviderServiceImpl implements ICompanyChangeV3ProviderService {

    private final MakerStore store;

    @Override
    public Map<String, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByNameExcludeDelete(List<String> nameList) {
        Map<String, CompanySuperviseModel> map = new HashMap<>();
        store.getCompanies().values().stream()
                .filter(c -> !c.isDeleted() && nameList.contains(c.getName()))
                .forEach(c -> map.put(c.getName(), CompanyModels.toModel(c)));
        return map;
    }
}
