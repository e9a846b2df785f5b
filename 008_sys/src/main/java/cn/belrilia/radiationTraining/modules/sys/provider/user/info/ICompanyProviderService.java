/*
 * Declares the company-information operations offered to other modules; the interface holds no
 * state of its own. Paged queries return LayuiGridData grids built from a QueryCompanyParam or a
 * SearchCompanyPageParam, while export and select searches return plain lists. Writes take three
 * forms: a parameter object, a SysCompany entity whose saved form is returned, and a batch of
 * imported rows. Risk factors are written as a list of AddSysCompanyRiskParam and read back as
 * SysCompanyRisk records selected by a site code.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.user.info;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.dto.user.info.ImportCompanyData;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompany;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompanyRisk;
import cn.belrilia.radiationTraining.modules.sys.param.sys.AddSysCompanyRiskParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SearchCompanyPageParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.info.QueryCompanyParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.info.SaveCompanyParam;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyExportListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.RhoCompanyListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.SearchCompanyVo;

import java.util.List;

/**
 * description ：用户企业信息项目服务
 */
public interface ICompanyProviderService {

    /**
     * 获取公司信息列表
     *
     * @param params
     * @return
     */
    LayuiGridData<CompanyListVo> getCompanyList(QueryCompanyParam params);


    /**
     * 获取公司信息列表
     *
     * @param params
     * @return
     */
    LayuiGridData<RhoCompanyListVo> getCompanyListForRho(QueryCompanyParam params);

    /**
     * 获取公司信息
     *
     * @param id
     * @return
     */
    CompanyVo getCompany(Long id);

    /***
     * 通过企业id获取uid
     * @param id
     * @return
     */
    Long getUidById(Long id);

    /**
     * Takes the request parameter object instead of the entity and returns nothing, so callers
     * that need the stored SysCompany get it only from save.
     */
    void saveUser(SaveCompanyParam params);

    /**
     * 保存企业信息
     *
     * @return
     */
    SysCompany save(SysCompany company);

    /**
     * 导入数据
     *
     * @param list
     */
    void importCompany(List<ImportCompanyData> list);

    /***
     * 获取企业信息导出数据
     *
     * @param params
     * @return
     */
    List<CompanyExportListVo> getExportCompanyList(QueryCompanyParam params);

    /**
     * 根据企业名称搜索企业
     *
     * @param companyName
     * @return
     */
    List<SearchCompanyVo> searchCompanyByKeywordForSelect(String companyName, Integer type);

    /**
     * 根据企业名称搜索企业
     *
     * @param params
     * @return
     */
    LayuiGridData<SearchCompanyVo> searchCompanyPageByKeywordAndArea(SearchCompanyPageParam params);


    /**
     * The whole batch goes in one call with no result, so an exception is the only failure signal
     * open to an implementation.
     */
    void synRiskFactor(List<AddSysCompanyRiskParam> list);


    /**
     * Keyed by a Long site code, unlike the other lookups here, which take the company id.
     */
    List<SysCompanyRisk> getRiskFactor(Long siteCode);
}
