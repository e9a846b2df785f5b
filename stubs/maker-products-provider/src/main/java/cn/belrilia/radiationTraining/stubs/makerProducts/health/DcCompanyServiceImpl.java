package cn.belrilia.radiationTraining.stubs.makerProducts.health;

import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.health.supervise.enums.sys.OrganizationTypeEnum;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3AddParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3EditParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListVo;
import cn.belrilia.modules.sys.enumd.SystemDeploymentSourceEnum;
import cn.belrilia.radiationTraining.stubs.makerProducts.config.MakerProperties;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.PageInfo;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's health-platform company service: companies and their accounts in the
 * stand-in's store. A new company gets its supervision area from its managing level and the
 * health organisation of that area as its supervising unit, and an account named after it with the
 * default password (maker.default-password).
 */
@RequiredArgsConstructor
@DubboService(registry = "public_nacos")
public class DcCompanyServiceImpl implements IDcCompanyService {

    private final MakerStore store;

    @Override
    public PageInfo<CompanyUserV3ListVo> getCompanyUserV3List(CompanyUserV3ListParam param) {
        List<CompanyUserV3ListVo> list = filter(param).map(this::toVo).collect(Collectors.toList());
        return MakerStore.page(list, param.getPageNum(), param.getPageSize(), !Boolean.FALSE.equals(param.getCount()));
    }

    @Override
    public Long getCompanyUserV3ListCount(CompanyUserV3ListParam param) {
        return filter(param).count();
    }

    @Override
    public boolean saveForTrain(CompanyUserV3AddParam param) {
        synchronized (store.getCompanies()) {
            if (nameTaken(param.getName(), null)) {
                return false;
            }
            MakerStore.Company company = new MakerStore.Company();
            company.setCid(MakerStore.nextId());
            company.setName(param.getName());
            company.setUnifiedSocialCc(param.getUnifiedSocialCc());
            company.setIndustryCategory(param.getIndustryCategory());
            company.setBelongType(param.getBelongType());
            company.setAreaDetailId(param.getAreaDetailId());
            setSupervision(company);
            company.setDataSource(CompanyDataSourceEnum.OLINETRAIN.getValue());
            company.setSystemDeploymentSource(SystemDeploymentSourceEnum.ONLINE_TRAINING.getCode());
            company.setBusinessState((byte) 1);
            company.setCreateBy(param.getLoginUserId());
            company.setCreateTime(new Date());
            store.getCompanies().put(company.getCid(), company);
            store.createAccount(company.getCid(), company.getName(), store.getProperties().getDefaultPassword(), param.getLoginUserId());
            return true;
        }
    }

    @Override
    public boolean updateForTrain(CompanyUserV3EditParam param) {
        synchronized (store.getCompanies()) {
            MakerStore.Company company = store.liveCompany(param.getId());
            if (company == null || (param.getName() != null && nameTaken(param.getName(), company.getCid()))) {
                return false;
            }
            if (param.getName() != null) {
                company.setName(param.getName());
            }
            if (param.getUnifiedSocialCc() != null) {
                company.setUnifiedSocialCc(param.getUnifiedSocialCc());
            }
            if (param.getIndustryCategory() != null) {
                company.setIndustryCategory(param.getIndustryCategory());
            }
            if (param.getAreaDetailId() != null || param.getBelongType() != null) {
                if (param.getAreaDetailId() != null) {
                    company.setAreaDetailId(param.getAreaDetailId());
                }
                if (param.getBelongType() != null) {
                    company.setBelongType(param.getBelongType());
                }
                setSupervision(company);
            }
            company.setUpdateBy(param.getLoginUserId());
            return true;
        }
    }

    @Override
    public boolean changeBusinessState(Long id, Byte businessState, Long loginUserId) {
        MakerStore.Company company = store.liveCompany(id);
        if (company == null) {
            return false;
        }
        company.setBusinessState(businessState);
        company.setUpdateBy(loginUserId);
        return true;
    }

    @Override
    public boolean delete(List<Long> idList, Long loginUserId) {
        boolean found = false;
        for (Long id : idList) {
            MakerStore.Company company = store.liveCompany(id);
            if (company != null) {
                company.setDeleted(true);
                company.setUpdateBy(loginUserId);
                store.getAccounts().values().removeIf(a -> Objects.equals(a.getCid(), id));
                found = true;
            }
        }
        return found;
    }

    private boolean nameTaken(String name, Long exceptCid) {
        return store.getCompanies().values().stream()
                .anyMatch(c -> !c.isDeleted() && Objects.equals(c.getName(), name) && !Objects.equals(c.getCid(), exceptCid));
    }

    private void setSupervision(MakerStore.Company company) {
        company.setAreaId(MakerStore.ancestorId(company.getAreaDetailId(), 3));
        company.setSupervisionAreaId(MakerStore.supervisionAreaId(company.getAreaDetailId(), company.getBelongType()));
        MakerProperties.OrganizationSeed org = store.organizationOfArea(company.getSupervisionAreaId(),
                OrganizationTypeEnum.HEALTH_CONSTRUCTION_SYSTEM.getValue());
        company.setSupervisionUnit(org == null ? null : org.getId());
    }

    /**
     * 未删除的企业，按参数过滤，新建的在前。特定人员不受当前用户区域的限制。
     */
    private Stream<MakerStore.Company> filter(CompanyUserV3ListParam param) {
        return store.getCompanies().values().stream()
                .filter(c -> !c.isDeleted())
                .filter(c -> param.getSystemDeploymentSource() == null
                        || Objects.equals(c.getSystemDeploymentSource(), param.getSystemDeploymentSource()))
                .filter(c -> StrUtil.isBlank(param.getName()) || StrUtil.contains(c.getName(), param.getName()))
                .filter(c -> StrUtil.isBlank(param.getUnifiedSocialCc()) || Objects.equals(c.getUnifiedSocialCc(), param.getUnifiedSocialCc()))
                .filter(c -> param.getBusinessState() == null || Objects.equals(c.getBusinessState(), param.getBusinessState()))
                .filter(c -> param.getSearchAreaId() == null || MakerStore.inArea(c.getAreaDetailId(), param.getSearchAreaId()))
                .filter(c -> Boolean.TRUE.equals(param.getIsOnlineSpecialTestUser()) || param.getUserAreaId() == null
                        || MakerStore.inArea(c.getAreaDetailId(), param.getUserAreaId())
                        || MakerStore.inArea(c.getSupervisionAreaId(), param.getUserAreaId()))
                .filter(c -> param.getLoginUserId() == null || Objects.equals(c.getCreateBy(), param.getLoginUserId()))
                .sorted(Comparator.comparing(MakerStore.Company::getCreateTime).reversed());
    }

    private CompanyUserV3ListVo toVo(MakerStore.Company company) {
        CompanyUserV3ListVo vo = new CompanyUserV3ListVo();
        vo.setId(company.getCid());
        vo.setName(company.getName());
        vo.setUnifiedSocialCc(company.getUnifiedSocialCc());
        vo.setAreaDetailId(company.getAreaDetailId());
        vo.setIndustryCategory(company.getIndustryCategory());
        vo.setBelongType(company.getBelongType());
        vo.setBusinessState(company.getBusinessState());
        vo.setDataSource(company.getDataSource());
        vo.setIsRegulationVisible(company.getIsRegulationVisible());
        vo.setCreateBy(company.getCreateBy());
        vo.setCreateTime(company.getCreateTime());
        MakerStore.Account account = store.accountOfCompany(company.getCid());
        if (account != null) {
            vo.setUserId(account.getId());
            vo.setUsername(account.getUsername());
            vo.setUserState(account.getIsForbidden());
        }
        return vo;
    }
}
