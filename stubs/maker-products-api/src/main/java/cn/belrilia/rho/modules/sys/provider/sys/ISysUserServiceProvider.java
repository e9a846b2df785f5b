package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.IdParam;

/**
 * Stand-in for the maker's radiation-health account service (no registry serves it).
 */
public interface ISysUserServiceProvider {

    /**
     * 监管端重置医院账号的密码为默认密码
     *
     * @param param 账号id
     * @return 账号存在时为true
     */
    Boolean resetPasswordForSup(IdParam param);
}
