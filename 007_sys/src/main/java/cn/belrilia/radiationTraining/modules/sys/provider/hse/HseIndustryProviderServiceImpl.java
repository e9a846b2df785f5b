/*
 * Exposes industry queries as a Dubbo service. The code and name lookups build a probe HseIndustry
 * with one field set and reuse the general query without paging.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.hse;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridParam;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseIndustry;
import cn.belrilia.radiationTraining.modules.sys.service.hse.IHseIndustryService;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * @Description : 行业查询dubbo服务
 */
@DubboService
@AllArgsConstructor
public class HseIndustryProviderServiceImpl implements IHseIndustryProviderService {

    private final IHseIndustryService service;

    @Override
    public List<HseIndustry> query(HseIndustry bean, LayuiGridParam gridParam) {
        return service.query(bean, gridParam);
    }

    @Override
    public Long getProgenyNum(String code, Integer level) {
        return service.getProgenyNum(code, level);
    }

    @Override
    public HseIndustry getIndustryByCode(String code) {
        HseIndustry hseIndustry = new HseIndustry();
        hseIndustry.setSubCode(code);
        List<HseIndustry> query = service.query(hseIndustry, null);
        // A null or empty result gives null; otherwise the first row is returned, in whatever
        // order query yields.
        return query == null || query.isEmpty() ? null : query.get(0);
    }

    @Override
    public HseIndustry getIndustryByName(String name) {
        HseIndustry hseIndustry = new HseIndustry();
        hseIndustry.setName(name);
        List<HseIndustry> query = service.query(hseIndustry, null);
        // Same pattern as the code lookup, matching on name instead of subCode.
        return query == null || query.isEmpty() ? null : query.get(0);
    }
}
