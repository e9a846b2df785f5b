package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaTreeDto;
import cn.belrilia.radiationTraining.modules.sys.entity.SysArea;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAreaService;

import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * @description: 省市区服务
 */
@DubboService
@AllArgsConstructor
public class AreaProviderServiceImpl implements IAreaProviderService {

    private final ISysAreaService sysAreaService;

    /**
     * 根据areaId得到地区信息
     */
    @Override
    public AreaDto getAreaById(Long areaId) {
        return sysAreaService.getAreaById(areaId);
    }

    @Override
    public List<AreaDto> getAreaList(Long pid) {
        return sysAreaService.getAreaList(pid);
    }

    @Override
    public List<SysAreaTreeDto> getAreaTreeList(Long pid) {
        // A null pid returns only the root area, read by id 0, as a one-element list. Any other
        // pid is handed to the service's tree lookup.
        if (pid == null) {
            pid = 0L;
            SysArea sysArea = sysAreaService.getById(pid);
            SysAreaTreeDto sysAreaTreeDto = new SysAreaTreeDto();
            sysAreaTreeDto.setId(sysArea.getId());
            sysAreaTreeDto.setName(sysArea.getName());
            // Level 4 is treated as the leaf level, so nodes at every other level are flagged as
            // having children.
            sysAreaTreeDto.setIsParent(sysArea.getLevel() != 4);
            sysAreaTreeDto.setParentId(sysArea.getPid());
            sysAreaTreeDto.setAreaLevel(sysArea.getLevel());
            return Collections.singletonList(sysAreaTreeDto);
        } else {
            return sysAreaService.getAreaTreeList(pid);
        }
    }

    @Override
    public String getAreaNameById(Long areaId) {
        return sysAreaService.getAreaNameById(areaId);
    }
}
