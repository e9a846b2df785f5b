package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3AddParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3EditParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Stand-in for the maker's health-platform company service (no registry serves it): the companies
 * and their accounts as the online training platform manages them.
 */
public interface IDcCompanyService {

    /**
     * 生产经营单位列表
     */
    PageInfo<CompanyUserV3ListVo> getCompanyUserV3List(CompanyUserV3ListParam param);

    /**
     * 生产经营单位列表总数
     */
    Long getCompanyUserV3ListCount(CompanyUserV3ListParam param);

    /**
     * 新增企业同时创建账号
     */
    boolean saveForTrain(CompanyUserV3AddParam param);

    /**
     * 更新企业
     */
    boolean updateForTrain(CompanyUserV3EditParam param);

    /**
     * 修改营业状态
     */
    boolean changeBusinessState(Long id, Byte businessState, Long loginUserId);

    /**
     * 删除企业及其账号
     */
    boolean delete(List<Long> idList, Long loginUserId);
}
