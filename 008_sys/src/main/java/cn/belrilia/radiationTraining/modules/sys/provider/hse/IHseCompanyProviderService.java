package cn.belrilia.radiationTraining.modules.sys.provider.hse;

import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseBackCompany;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;

import java.util.Date;
import java.util.List;

/**
 * 单位基本服务类.
 */
public interface IHseCompanyProviderService {


    /**
     * 通过id获取单位信息
     *
     * @param id
     * @return
     */
    HseCompanyVo getInfoById(Long id);

    /**
     * 通过ids获取多个单位的信息
     *
     * @param cids
     * @return
     */
    List<HseCompanyVo> getInfosByIds(List<Long> cids);


    /**
     * 通过id获取单位的部分数据
     *
     * @param id
     * @return
     */
    CompanyInfo getOldStructureInfoById(Long id);

    /**
     * 获取风险因素
     *
     * @param cid
     * @return
     */
    List<String> getRiskFactorByCid(final Long cid);

    /**
     * 获取行业代码
     *
     * @param cid
     * @return
     */
    List<String> getIndustryCodesByCid(final Long cid);

    /**
     * 通过cid查询CompanyVo
     *
     * @param cid
     * @return
     */
    CompanyVo getOldStructureVoById(final Long cid);


    /**
     * 将所有的单位基本信息进行更新
     *
     * @param beforeDate
     */
    void updateNewestInfoFromSource(Date beforeDate);


    /**
     * 单位属性、行业分类、风险因素
     *
     * @param hseCompanies
     */
    void saveOrUpdateNoLogic(List<HseBackCompany> hseCompanies);

    /**
     * 查询监管区域id
     *
     * @param hseCompanyId
     * @return
     */
    Long getRhoSuperviseAreaId(final Long hseCompanyId);


    /**
     * 通过单位名称或者信用代码获取单位信息
     *
     * @param nameOrCreditCode
     * @param type             1-名称，2-信用代码
     * @return CompanyVo
     */
    public CompanyVo getHseCompanyByNameOrCreditCode(String nameOrCreditCode, Integer type);

    /**
     * 通过单位名称或者信用代码获取单位信息
     *
     * @param nameOrCreditCode
     * @param type             1-名称，2-信用代码
     * @return CompanyVo
     */
    public CompanyVo getRhoCompanyByNameOrCreditCode(String nameOrCreditCode, Integer type);


}
