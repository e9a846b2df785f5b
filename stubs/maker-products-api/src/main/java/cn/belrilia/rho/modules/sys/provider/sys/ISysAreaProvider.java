package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;

/**
 * Stand-in for the maker's radiation-health area service (no registry serves it).
 */
public interface ISysAreaProvider {

    /**
     * 区域，不存在时为null
     */
    SysAreaVo getAreaById(Long areaId);

    /**
     * 区域的完整名称，从省到本级以 separator 相连；未知区域为空串
     */
    String getAreaAddress(Long areaId, String separator);
}
