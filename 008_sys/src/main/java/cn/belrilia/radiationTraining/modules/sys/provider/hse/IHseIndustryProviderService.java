package cn.belrilia.radiationTraining.modules.sys.provider.hse;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridParam;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseIndustry;

import java.util.List;

/**
 * 所有行业的查询底下方法.
 */
public interface IHseIndustryProviderService {

    /**
     * 列表查询
     *
     * @param hseIndustry
     * @param layuiGridParam
     * @return
     */
    List<HseIndustry> query(HseIndustry hseIndustry, LayuiGridParam layuiGridParam);

    /**
     * 获取行业子级
     *
     * @param industryCode
     * @param level
     * @return
     */
    Long getProgenyNum(String industryCode, Integer level);

    /**
     * 获得行业
     *
     * @return
     */
    HseIndustry getIndustryByCode(String industryCode);

    /**
     * 根据行业名称获取行业
     *
     * @param name 行业名称
     * @return 行业
     */
    HseIndustry getIndustryByName(String name);
}
