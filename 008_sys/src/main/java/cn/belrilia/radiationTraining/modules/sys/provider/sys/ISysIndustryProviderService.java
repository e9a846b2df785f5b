/*
 * Declares a SysIndustry list query that takes grid paging parameters, and a Long count of
 * descendants for a code at a given level.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridParam;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysIndustry;

import java.util.List;

public interface ISysIndustryProviderService {
    List<SysIndustry> query(SysIndustry sysIndustry, LayuiGridParam param);

    Long getProgenyNum(String code, Integer level);
}
