package cn.belrilia.radiationTraining.stubs.makerProducts.rho;

import cn.belrilia.radiationTraining.stubs.makerProducts.config.MakerProperties;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's radiation-health company service: a hospital's supervising unit is the
 * organisation named by its seed (maker.rho-companies[].supervision-unit).
 */
@RequiredArgsConstructor
@DubboService
public class CompanyProviderImpl implements ICompanyProvider {

    private final MakerStore store;

    @Override
    public Map<String, Object> getSuperviseUnit(Long cid) {
        MakerProperties.OrganizationSeed unit = store.getProperties().getRhoCompanies().stream()
                .filter(c -> Objects.equals(c.getId(), cid)).findFirst()
                .map(c -> store.organization(c.getSupervisionUnit())).orElse(null);
        if (unit == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", unit.getId());
        map.put("name", unit.getName());
        return map;
    }
}
