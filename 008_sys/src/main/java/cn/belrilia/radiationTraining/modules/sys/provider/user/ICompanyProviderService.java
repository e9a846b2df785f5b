/*
 * Declares the company operations behind the sys module's provider layer. These are paged and
 * export listings driven by the same QueryCompanyParam, single-company lookup, saving from a
 * parameter object or an entity, bulk import, keyword and area search, and risk-factor sync and
 * lookup per company id. Paged results come back as LayuiGridData, while export, select search and
 * risk lookups return plain lists. No call order is declared, and each method takes all it needs
 * as arguments.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.user;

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

public interface ICompanyProviderService {
    /**
     * Returns one page of CompanyListVo rows in Layui grid form, filtered and paged by the query
     * parameter.
     */
    LayuiGridData<CompanyListVo> getCompanyList(QueryCompanyParam param);

    /**
     * Takes the same query parameter as getCompanyList but returns RhoCompanyListVo rows, so both
     * listings can share one filter.
     */
    LayuiGridData<RhoCompanyListVo> getCompanyListForRho(QueryCompanyParam param);

    /**
     * Loads the detail view of one company by its id.
     */
    CompanyVo getCompany(Long id);

    /**
     * Maps a company id to a related uid, returned as a Long.
     */
    Long getUidById(Long id);

    /**
     * Saves company data from a parameter object and returns nothing.
     */
    void saveUser(SaveCompanyParam param);

    /**
     * Saves an entity directly and hands back a SysCompany, so the caller can read back the entity
     * after the save.
     */
    SysCompany save(SysCompany company);

    /**
     * 导入单位信息
     *
     * @param itemList list of company info
     */
    void importCompany(List<ImportCompanyData> itemList);

    /**
     * Uses the same query parameter as the grid listings but returns an unpaged list of export
     * rows.
     */
    List<CompanyExportListVo> getExportCompanyList(QueryCompanyParam param);

    /**
     * 根据关键词，地区id搜索
     *
     * @param key    关键词
     * @param areaId id
     * @return list of info
     */
    List<SearchCompanyVo> searchCompanyByKeywordForSelect(String key, Integer areaId);

    /**
     * 根据关键词，地区id 分页获取信息
     *
     * @param param param
     * @return list of companies
     */
    LayuiGridData<SearchCompanyVo> searchCompanyPageByKeywordAndArea(SearchCompanyPageParam param);

    /**
     * 安全管理系统风险因素同步
     */
    void synRiskFactor(List<AddSysCompanyRiskParam> companyRiskParam);

    /**
     * 安全管理获取风险因素
     *
     * @param companyId 单位id
     * @return 风险因素列表
     */
    List<SysCompanyRisk> getRiskFactor(Long companyId);
}
