/*
 * Serves company operations over Dubbo, mostly by handing each call straight to the company
 * service, while risk-factor sync and lookup go to the company risk service. Only two methods add
 * logic here. getUidById maps a company id to its owning user id. save checks for duplicates and
 * fills the area address before persisting. saveUser and save run inside Spring transactions
 * declared on this class; the other methods get whatever transaction handling their delegate has.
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
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysCompanyRiskService;
import cn.belrilia.radiationTraining.modules.sys.service.user.info.ISysCompanyService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyExportListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.RhoCompanyListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.SearchCompanyVo;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: 经营主体提供方
 * @pojoName: CompanyProviderServiceImpl
 **/
@DubboService
@RequiredArgsConstructor
public class CompanyProviderServiceImpl implements ICompanyProviderService {

    /**
     * Handles listing, lookup, saving, import and export of companies; almost every method here
     * forwards to it.
     */
    private final ISysCompanyService companyService;
    /**
     * Used only by save, to turn the company's area id into an address string.
     */
    private final ISysAreaService areaService;
    /**
     * Backs the two risk-factor methods and nothing else.
     */
    private final ISysCompanyRiskService companyRiskService;

    /**
     * 分页查询企业
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<CompanyListVo> getCompanyList(QueryCompanyParam param) {
        // The paged result comes back unchanged in the Layui grid shape.
        return companyService.getCompanyList(param);
    }
    /**
     * 分页查询企业,给放射能提供
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<RhoCompanyListVo> getCompanyListForRho(QueryCompanyParam param) {
        // Same query parameters as getCompanyList, but the delegate returns the RhoCompanyListVo
        // row type.
        return companyService.getCompanyListForRho(param);
    }

    /**
     * 获取企业信息
     * @param id
     * @return
     */
    @Override
    public CompanyVo getCompany(Long id) {
        // Takes a company id, unlike UserInfoProviderService.getCompanyInfo, which is keyed by
        // user id.
        return companyService.getCompany(id);
    }

    /**
     * 根据id获取对应的用户id
     * @param id
     * @return
     */
    @Override
    public Long getUidById(Long id) {
        // Loads the company record by id only to read its owning user id.
        SysCompany sysCompany = companyService.getById(id);
        // An unknown company id yields null rather than an exception, so callers must check the
        // result.
        if(sysCompany==null){
            return null;
        }
        return sysCompany.getUserId();
    }

    /**
     * 保存
     * @param param
     */
    @Override
    @Transactional
    public void saveUser(SaveCompanyParam param) {
        // The transaction opens here, so everything saveCompany writes commits or rolls back
        // together.
        companyService.saveCompany(param);
    }

    /**
     * 新增企业
     * @param company
     */
    @Override
    @Transactional
    public SysCompany save(SysCompany company) {
        //查询公司名是否存在
        SysCompany companyByName = companyService.getCompanyByName(company.getName());
        // The name check runs first, so a company that repeats both an existing name and an
        // existing credit code gets the name error.
        if(companyByName!=null){
            // Throwing inside the transactional method stops the insert before anything is
            // written.
            throw new ServiceException("公司名称已经存在");
        }
        //查询统一社会信用代码是否被使用
        SysCompany companyByCode = companyService.getCompanyByCreditCode(company.getCreditCode());
        if(companyByCode!=null){
            // Rejects a credit code already held by another company, so each code maps to at most
            // one company.
            throw new ServiceException("企业社会信用代码已经存在");
        }
        // The address is resolved from areaId before the insert so that the stored row carries it.
        company.setAreaAddress(areaService.getAreaAddress(company.getAreaId()));
        companyService.save(company);
        // Returns the same object the caller passed in, now with the area address set by this
        // method.
        return company;
    }

    /**
     * 批量导入企业
     * @param list
     */
    @Override
    public void importCompany(List<ImportCompanyData> list) {
        // No transaction is declared here, so import atomicity depends entirely on the delegate.
        companyService.importCompany(list);
    }

    /**
     * 导出企业列表
     * @param param
     */
    @Override
    public List<CompanyExportListVo> getExportCompanyList(QueryCompanyParam param) {
        return companyService.getExportCompanyList(param);
    }

    /**
     * 模糊搜所公司名
     * @param keyword
     */
    @Override
    public List<SearchCompanyVo> searchCompanyByKeywordForSelect(String keyword,Integer ifIncludeSelected) {
        // The ifIncludeSelected flag passes through untouched; its meaning lives in the company
        // service.
        return companyService.searchCompanyByKeywordForSelect(keyword,ifIncludeSelected);
    }

    /**
     * 模糊搜所公司名（市级以下属地监管）
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<SearchCompanyVo> searchCompanyPageByKeywordAndArea(SearchCompanyPageParam param) {
        // Forwards to the delegate's ForSelect variant, keeping the caller's paging and area
        // parameters.
        return companyService.searchCompanyPageByKeywordAndAreaForSelect(param);
    }

    /**
     * 同步危险因素
     * @param paramList
     */
    @Override
    public void synRiskFactor(List<AddSysCompanyRiskParam> paramList) {
        // The whole list goes to synRisk in one call; how existing risks are merged is decided
        // there.
        companyRiskService.synRisk(paramList);
    }

    /**
     * 根据企业id获取企业危险因素
     * @param cid
     * @return
     */
    @Override
    public List<SysCompanyRisk> getRiskFactor(Long cid) {
        // Returns the risk records stored for the given company id.
        return companyRiskService.getByCid(cid);
    }
}
