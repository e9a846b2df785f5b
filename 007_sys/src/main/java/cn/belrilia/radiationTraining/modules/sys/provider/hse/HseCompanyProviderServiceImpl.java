/*
 * Exposes company lookups and sync operations as a Dubbo service, passing most calls straight to
 * IHseCompanyService or IHseBackCompanyService. The lookups by name or credit code first find a
 * row in the synced company table, filtered by sync source 1 or 3. They then load the view for
 * that row's id from the company service. No method here is transactional, so each step of a
 * multi-step method is applied on its own.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.hse;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseBackCompany;
import cn.belrilia.radiationTraining.modules.sys.service.hse.IHseBackCompanyService;
import cn.belrilia.radiationTraining.modules.sys.service.hse.IHseCompanyService;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;

import java.util.Date;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

/**
 * 定义dubbo服务
 */
@DubboService
public class HseCompanyProviderServiceImpl implements IHseCompanyProviderService {

    /**
     * 同步来源：1 职业健康单位，3 放射单位
     */
    private static final int SYNC_SOURCE_HSE = 1;

    private static final int SYNC_SOURCE_RAY = 3;

    @Autowired
    private IHseCompanyService hseCompanyService;

    @Autowired
    private IHseBackCompanyService hseBackCompanyService;

    @Override
    public HseCompanyVo getInfoById(Long cid) {
        return hseCompanyService.getInfoById(cid);
    }

    @Override
    public List<HseCompanyVo> getInfosByIds(List<Long> cids) {
        return hseCompanyService.getInfosByIds(cids);
    }

    @Override
    public CompanyInfo getOldStructureInfoById(Long cid) {
        return hseCompanyService.getOldStructureInfoById(cid);
    }

    @Override
    public List<String> getRiskFactorByCid(Long cid) {
        return hseCompanyService.getRiskFactorCodesByCid(cid);
    }

    @Override
    public List<String> getIndustryCodesByCid(Long cid) {
        return hseCompanyService.getIndustryCodesByCid(cid);
    }

    @Override
    public CompanyVo getOldStructureVoById(Long cid) {
        return hseCompanyService.getOldStructureVoById(cid);
    }

    @Override
    public void updateNewestInfoFromSource(Date time) {
        // The three source refreshes run one after another; if a later one throws, the earlier
        // ones have already been applied.
        hseBackCompanyService.updateNewestORGInfoFromSourceById();
        hseBackCompanyService.updateNewestRayUnitInfoFromSourceById();
        hseBackCompanyService.updateNewestUnitInfoFromSourceById();
    }

    @Override
    public void saveOrUpdateNoLogic(List<HseBackCompany> companyList) {
        if(CollectionUtil.isEmpty(companyList)) {
            return;
        }
        // Every id is checked before any write, so one missing id rejects the whole list and
        // nothing is saved.
        for(HseBackCompany hseBackCompany : companyList) {
            if(hseBackCompany.getId() == null) {
                throw new ServiceException("公司id不能为空");
            }
        }
        // Passing the list size as the batch size sends all companies in a single batch.
        hseBackCompanyService.saveOrUpdateBatchNoLogic(companyList, companyList.size());
    }

    /**
     * 单位的属地监管区域；单位不存在时为 null
     */
    @Override
    public Long getRhoSuperviseAreaId(Long hseCompanyId) {
        HseCompanyVo company = hseCompanyService.getInfoById(hseCompanyId);
        return company == null ? null : company.getSupervisionAreaId();
    }

    @Override
    public CompanyVo getHseCompanyByNameOrCreditCode(String nameOrCreditCode, Integer type) {
        return getCompanyByNameOrCreditCode(nameOrCreditCode, type, SYNC_SOURCE_HSE);
    }

    @Override
    public CompanyVo getRhoCompanyByNameOrCreditCode(String nameOrCreditCode, Integer type) {
        return getCompanyByNameOrCreditCode(nameOrCreditCode, type, SYNC_SOURCE_RAY);
    }

    /**
     * type 为 1 时按单位名称、为 2 时按统一社会信用代码，在指定同步来源的单位中查找
     */
    private CompanyVo getCompanyByNameOrCreditCode(String nameOrCreditCode, Integer type, int syncSourceType) {
        // The null check on type must come first, because type == 1 below unboxes the Integer and
        // would throw NullPointerException on null.
        if (StrUtil.isBlank(nameOrCreditCode) || type == null) {
            return null;
        }
        // Each eq applies only when its flag holds. With type 3, neither name nor credit code is
        // compared, and the first company of that source is returned.
        HseBackCompany company = hseBackCompanyService.getOne(Wrappers.<HseBackCompany>lambdaQuery()
                .eq(type == 1, HseBackCompany::getName, nameOrCreditCode)
                .eq(type == 2, HseBackCompany::getUnifiedSocialCc, nameOrCreditCode)
                .eq(HseBackCompany::getSyncSourceType, syncSourceType)
                .last("limit 1"));
        // The second lookup turns the matched row's id into the view returned to callers; no match
        // gives null.
        return company == null ? null : hseCompanyService.getOldStructureVoById(company.getId());
    }
}
