/*
 * Declares a provider contract that takes a list of company sync records in one call, plus a
 * no-argument test method.
 */
package cn.belrilia.radiationTraining.modules.third.provider.company;

import cn.belrilia.radiationTraining.modules.third.dto.RhoComanySyncInfoDto;

import java.util.List;

/**
 * 同步单位支持提供者
 */
public interface IRhoCompanySynProviderService {

    void syncCompanyInfo(List<RhoComanySyncInfoDto> companyInfos);

    void test();
}
