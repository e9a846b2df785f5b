package cn.belrilia.radiationTraining.modules.sys.service.user.info;

import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompanyRisk;
import cn.belrilia.radiationTraining.modules.sys.param.sys.AddSysCompanyRiskParam;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 企业安全风险服务类
 **/
public interface ISysCompanyRiskService extends IService<SysCompanyRisk> {
    /**
     * 根据企业id查询
     * @param cid
     * @return
     */
    List<SysCompanyRisk> getByCid(Long cid);

    /**
     * 同步企业安全风险数据：先删除该企业已有记录，再批量保存
     * @param param
     */
    void synRisk(List<AddSysCompanyRiskParam> param);

}
