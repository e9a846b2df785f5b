package cn.belrilia.radiationTraining.stubs.makerProducts.datacentre;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.sys.enumd.SystemDeploymentSourceEnum;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.PageInfo;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's data-centre company service for the supervision platform: companies
 * saved here are kept in the stand-in's store and read back from it.
 */
@RequiredArgsConstructor
@DubboService(registry = "public_nacos", version = "1.0.0")
public class CompanyProvideBySuperviseServiceImpl implements ICompanyProvideBySuperviseService {

    private final MakerStore store;

    @Override
    public void saveCompanyAndCompanySuperviseByList(List<CompanySuperviseModel> list, Long loginUserId) {
        for (CompanySuperviseModel model : list) {
            MakerStore.Company company = new MakerStore.Company();
            company.setCid(model.getCid() != null ? model.getCid() : model.getId());
            company.setName(model.getName());
            company.setUnifiedSocialCc(model.getUnifiedSocialCc());
            company.setAreaDetailId(model.getAreaDetailId());
            company.setAreaId(model.getAreaId() != null ? model.getAreaId() : MakerStore.ancestorId(model.getAreaDetailId(), 3));
            company.setIndustryCategory(model.getIndustryCategory());
            company.setDataSource(model.getDataSource());
            company.setBelongType(model.getBelongType());
            company.setSupervisionAreaId(model.getSupervisionAreaId());
            company.setSupervisionUnit(model.getSupervisionUnit());
            company.setSystemDeploymentSource(SystemDeploymentSourceEnum.ONLINE_TRAINING.getCode());
            company.setCreateBy(loginUserId);
            company.setCreateTime(new Date());
            store.getCompanies().put(company.getCid(), company);
        }
    }

    @Override
    public void rollbackImportCompanyAndCompanySuperviseData(List<Long> idList) {
        idList.forEach(store.getCompanies()::remove);
    }

    @Override
    public PageInfo<CompanySuperviseModel> getAllOptionalEnterprisesBySystemDeploymentSourceEnum(CompanySuperviseSearchModel param,
            Integer pageNum, Integer pageSize, boolean includeDeleted) {
        List<CompanySuperviseModel> list = store.getCompanies().values().stream()
                .filter(c -> includeDeleted || !c.isDeleted())
                .filter(c -> param.getSystemDeploymentSource() == null
                        || Objects.equals(c.getSystemDeploymentSource(), param.getSystemDeploymentSource()))
                .filter(c -> StrUtil.isBlank(param.getName()) || StrUtil.contains(c.getName(), param.getName()))
                .sorted(Comparator.comparing(MakerStore.Company::getCreateTime).thenComparing(MakerStore.Company::getCid))
                .map(CompanyModels::toModel)
                .collect(Collectors.toList());
        return MakerStore.page(list, pageNum, pageSize, true);
    }

    @Override
    public CompanySuperviseModel getCompanyInfoById(Long cid) {
        MakerStore.Company company = store.liveCompany(cid);
        return company == null ? null : CompanyModels.toModel(company);
    }
}
