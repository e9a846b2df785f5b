package cn.belrilia.modules.health.companyChange.v3.provider;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's health-platform company change service, version 3 (no registry serves
 * it).
 */
public interface ICompanyChangeV3ProviderService {

    /**
     * 按名称查询未删除的企业及其监管信息
     *
     * @param nameList 企业名称
     * @return 键为企业名称；没有的名称不在其中
     */
    Map<String, CompanySuperviseModel> getCompanyAndCompanySuperviseMapByNameExcludeDelete(List<String> nameList);
}
