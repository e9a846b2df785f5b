package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;

import java.util.Map;

/**
 * Stand-in for the maker's data-centre area service (no registry serves it): the administrative
 * areas.
 */
public interface ISysAreaProvideService {

    /**
     * 区域，不存在时为null
     */
    SysAreaV3OneVo getAreaByIdV3(Long areaId);

    /**
     * 区域，不存在时为null
     */
    AreaModel getAreaById(Long areaId);

    /**
     * 全部区域，键为从省到本级的名称相连，如“浙江省杭州市西湖区”
     */
    Map<String, AreaModel> getAreaNameMap();
}
