/*
 * Exposes industry-code queries over Dubbo, passing each call unchanged to ISysIndustryService.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridParam;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysIndustry;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysIndustryService;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * @Description 国民经济行业
 */
@DubboService
@AllArgsConstructor
public class SysIndustryProviderServiceImpl implements ISysIndustryProviderService {
    private final ISysIndustryService service;

    @Override
    public List<SysIndustry> query(SysIndustry industry, LayuiGridParam param) {
        // The filter entity and the grid parameters go to the service together; results come back
        // as a plain list, not a LayuiGridData page.
        return service.query(industry, param);
    }

    @Override
    public Long getProgenyNum(String code, Integer level) {
        return service.getProgenyNum(code, level);
    }
}
