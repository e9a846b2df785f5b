package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.IndustryModel;

import java.util.List;

/**
 * Stand-in for the maker's data-centre industry service (no registry serves it).
 */
public interface IndustryProvideService {

    /**
     * 全部行业
     */
    List<IndustryModel> getIndustryList();
}
