package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.b.param.hse.training.RhoCompanyUserPageParam;
import cn.belrilia.rho.modules.sys.model.b.vo.hse.training.RhoCompanyHseTrainingVo;

/**
 * Stand-in for the maker's radiation-health service of hospitals for the training admin (no
 * registry serves it).
 */
public interface ICompanyHseTrainingProvider {

    /**
     * 放射卫生医院及其账号列表
     */
    LayuiGridData<RhoCompanyHseTrainingVo> getRhoUserListForHseTrainingAdmin(RhoCompanyUserPageParam param);
}
