package cn.belrilia.radiationTraining.stubs.makerProducts.datacentre;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;

/**
 * Stand-in helper: a stored company as the maker's company model.
 */
public final class CompanyModels {

    private CompanyModels() {
    }

    public static CompanySuperviseModel toModel(MakerStore.Company company) {
        CompanySuperviseModel model = new CompanySuperviseModel();
        model.setId(company.getCid());
        model.setCid(company.getCid());
        model.setName(company.getName());
        model.setUnifiedSocialCc(company.getUnifiedSocialCc());
        model.setAreaId(company.getAreaId());
        model.setAreaDetailId(company.getAreaDetailId());
        model.setIndustryCategory(company.getIndustryCategory());
        model.setDataSource(company.getDataSource());
        model.setBelongType(company.getBelongType());
        model.setSupervisionAreaId(company.getSupervisionAreaId());
        model.setSupervisionUnit(company.getSupervisionUnit());
        return model;
    }
}
