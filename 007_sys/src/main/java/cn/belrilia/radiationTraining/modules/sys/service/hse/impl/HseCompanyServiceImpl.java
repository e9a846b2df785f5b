/*
 * Serves company lookups through HseCompanyMapper, turning the joined HseCompanyVo rows into the
 * older CompanyInfo and CompanyVo shapes and working out which hazard-factor and industry codes
 * apply to a company. Both old-structure methods start from getInfoById, so an unknown id gives
 * null rather than an error. getIndustryCodesByCid loads the plain entity instead and throws when
 * it is absent. Industry codes come from IHseIndustryService, the area from ISysAreaService and
 * the linked user id from ISysUserService.
 */
package cn.belrilia.radiationTraining.modules.sys.service.hse.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ArrayUtil;
import cn.belrilia.radiationTraining.modules.sys.converter.hse.HseCompanyConverter;
import cn.belrilia.radiationTraining.modules.sys.dao.hse.HseCompanyMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseCompany;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseIndustry;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.param.hse.CompanyCheckFactorSearchModel;
import cn.belrilia.radiationTraining.modules.sys.service.hse.IHseCompanyService;
import cn.belrilia.radiationTraining.modules.sys.service.hse.IHseIndustryService;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysUserService;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.CompanyCheckFactorVo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 企业 服务实现类
 * </p>
 */
@Service
public class HseCompanyServiceImpl extends ServiceImpl<HseCompanyMapper, HseCompany> implements IHseCompanyService {

    @Autowired
    private HseCompanyConverter converter;
    @Autowired
    private IHseIndustryService hseIndustryService;
    @Autowired
    private ISysAreaService sysAreaService;
    @Autowired
    private ISysUserService sysUserService;

    @Override
    public HseCompanyVo getInfoById(Long id) {
        return baseMapper.getInfoById(id);
    }

    @Override
    public List<HseCompanyVo> getInfosByIds(List<Long> ids) {
        // Fetches every id in one mapper call rather than calling getInfoById once per id.
        return baseMapper.getInfosByIds(ids);
    }

    @Override
    public CompanyInfo getOldStructureInfoById(Long id) {
        HseCompanyVo vo = getInfoById(id);
        // The null check comes before the converter, so an unknown id returns null without any
        // conversion.
        return vo == null ? null : converter.vo2ConpanyInfo(vo);
    }

    @Override
    public List<String> getRiskFactorCodesByCid(Long cid) {
        // Only the company id is set on the search model; every other filter keeps its default.
        CompanyCheckFactorSearchModel param = new CompanyCheckFactorSearchModel();
        param.setCid(cid);

        // 根据单位id获取该单位的危害因素检查因子
        CompanyCheckFactorVo companyCheckFactor = baseMapper.getCompanyCheckFactor(param);

        // Returns null, not an empty list, both when no check-factor row exists and when the row
        // has no hazard codes, so callers must null-check.
        if (companyCheckFactor == null || companyCheckFactor.getHazardFactorCode() == null) {
            return null;
        }
        // The stored value is a comma-separated string, e.g. "X1,X2" splits into ["X1","X2"];
        // split does no trimming, so spaces around commas stay in the codes.
        String[] factorArr = companyCheckFactor.getHazardFactorCode().split(",");
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove entries.
        return ArrayUtil.isEmpty(factorArr) ? null : Arrays.asList(factorArr);
    }

    @Override
    public List<String> getIndustryCodesByCid(Long cid) {
        HseCompany company = getById(cid);
        if (company == null) {
            // Unlike the other lookups here, a missing company throws ServiceException instead of
            // returning null.
            throw new ServiceException("单位数据缺失，报名失败");
        }

        // 同步来源类型为3的单位固定使用行业代码 Q841
        if (company.getSyncSourceType() != null && company.getSyncSourceType() == 3) {
            // CollUtil.toList gives a mutable one-element list, and the company's own industry
            // category is not consulted on this branch.
            return CollUtil.toList("Q841");
        }

        // With no category there are no codes, so this returns null; a category id that matches no
        // HseIndustry row also ends in null.
        if (company.getIndustryCategory() == null) {
            return null;
        }

        HseIndustry hseIndustry = hseIndustryService.getById(company.getIndustryCategory());
        // The category field holds an HseIndustry primary key, and callers get that row's code
        // wrapped in an immutable one-element list.
        return hseIndustry == null ? null : Collections.singletonList(hseIndustry.getCode());
    }

    @Override
    public CompanyVo getOldStructureVoById(Long id) {
        HseCompanyVo hseCompany = getInfoById(id);
        if (hseCompany == null) {
            return null;
        }

        // The linked user is looked up by passing the company id as a string token; when nothing
        // matches, userId stays null and the call does not fail.
        SysUser sysUser = sysUserService.getUserByToken(String.valueOf(hseCompany.getId()));

        CompanyVo companyVo = new CompanyVo();
        companyVo.setId(hseCompany.getId());
        companyVo.setUserId(sysUser == null ? null : sysUser.getId());
        companyVo.setName(hseCompany.getName());
        companyVo.setCreditCode(hseCompany.getCreditCode());
        companyVo.setAddress(hseCompany.getRegisterAddress());
        companyVo.setAreaId(hseCompany.getAreaId());
        // Copies only the fields the older CompanyVo carries, maps registerAddress to address, and
        // resolves the area object from areaId through the area service.
        companyVo.setArea(sysAreaService.getAreaById(hseCompany.getAreaId()));

        return companyVo;
    }
}
