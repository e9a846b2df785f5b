/*
 * Declares read-only area lookups: a single area by ID, its name alone, and the children of a
 * parent ID in flat or tree form.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaTreeDto;

import java.util.List;

public interface IAreaProviderService {

    SysAreaDto getAreaById(Long Id);

    List<SysAreaDto> getAreaList(Long parentId);

    List<SysAreaTreeDto> getAreaTreeList(Long parentId);

    String getAreaNameById(Long areaId);
}
