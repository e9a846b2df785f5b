package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Stand-in for the maker's data-centre company service for the supervision platform (no registry
 * serves it): the companies and their supervision data.
 */
public interface ICompanyProvideBySuperviseService {

    /**
     * 批量保存企业及其监管信息
     *
     * @param list        企业列表，id为企业id
     * @param loginUserId 操作人
     */
    void saveCompanyAndCompanySuperviseByList(List<CompanySuperviseModel> list, Long loginUserId);

    /**
     * 回滚导入的企业及其监管信息
     *
     * @param idList 企业id
     */
    void rollbackImportCompanyAndCompanySuperviseData(List<Long> idList);

    /**
     * 按系统部署来源分页查询可选企业
     *
     * @param param          查询参数
     * @param pageNum        页码
     * @param pageSize       每页条数
     * @param includeDeleted 是否包含已删除企业
     */
    PageInfo<CompanySuperviseModel> getAllOptionalEnterprisesBySystemDeploymentSourceEnum(CompanySuperviseSearchModel param,
            Integer pageNum, Integer pageSize, boolean includeDeleted);

    /**
     * 企业信息，不存在时为null
     *
     * @param cid 企业id
     */
    CompanySuperviseModel getCompanyInfoById(Long cid);
}
