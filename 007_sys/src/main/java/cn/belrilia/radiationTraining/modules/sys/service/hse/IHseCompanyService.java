package cn.belrilia.radiationTraining.modules.sys.service.hse;

import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseCompany;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * @pojoName: IHseCompanyService
 **/
public interface IHseCompanyService extends IService<HseCompany> {

    /**
     * Single-id counterpart of getInfosByIds. The getOldStructure methods below return the same
     * company as CompanyInfo and CompanyVo instead.
     */
    HseCompanyVo getInfoById(Long id);

    /**
     * 获取hse单位信息
     *
     * @param ids
     * @return
     */
    List<HseCompanyVo> getInfosByIds(List<Long> ids);

    /**
     * 获取旧的数据结构基本信息
     *
     * @param id
     * @return
     */
    CompanyInfo getOldStructureInfoById(Long id);

    /**
     * 根据企业id获取危险因素编码
     *
     * @param cid
     * @return
     */
    List<String> getRiskFactorCodesByCid(Long cid);

    /**
     * 根据企业id获取行业编码
     * @param cid
     * @return
     */
    List<String> getIndustryCodesByCid(Long cid);

    /**
     * 根据hse id 获取企业旧结构的数据
     *
     * @param id
     * @return
     */
    CompanyVo getOldStructureVoById(Long id);
}
