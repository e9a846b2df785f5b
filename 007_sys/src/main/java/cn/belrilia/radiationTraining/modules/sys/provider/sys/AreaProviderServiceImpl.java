/*
 * Exposes region lookups as a Dubbo service by delegating each call to ISysAreaService.
 * Single-area and list lookups are turned into SysAreaDto copies through toSysAreaDto, while tree
 * and name lookups return the service's results as they come.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaTreeDto;
import cn.belrilia.radiationTraining.modules.sys.entity.SysArea;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAreaService;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;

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
    public SysAreaDto getAreaById(Long areaId) {
        return toSysAreaDto(sysAreaService.getAreaById(areaId));
    }

    @Override
    public List<SysAreaDto> getAreaList(Long pid) {
        // Each AreaDto in the list goes through toSysAreaDto, so a null element stays null in the
        // result.
        return sysAreaService.getAreaList(pid).stream().map(this::toSysAreaDto).collect(Collectors.toList());
    }

    @Override
    public List<SysAreaTreeDto> getAreaTreeList(Long pid) {
        // A null pid returns only the node with id 0, built here, instead of its children; any
        // other pid gets the service's tree list.
        if (pid == null) {
            pid = 0L;
            SysArea sysArea = sysAreaService.getById(pid);
            SysAreaTreeDto sysAreaTreeDto = new SysAreaTreeDto();
            sysAreaTreeDto.setId(sysArea.getId());
            sysAreaTreeDto.setName(sysArea.getName());
            // Level 4 counts as a leaf: for example, a node at level 3 is marked as a parent and
            // one at level 4 is not.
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

    /**
     * 区域信息转为对外提供的 SysAreaDto，null 仍为 null
     */
    private SysAreaDto toSysAreaDto(AreaDto areaDto) {
        if (areaDto == null) {
            return null;
        }
        SysAreaDto sysAreaDto = new SysAreaDto();
        // Properties are copied by matching name and type, so fields with no counterpart in
        // SysAreaDto are dropped.
        BeanUtils.copyProperties(areaDto, sysAreaDto);
        return sysAreaDto;
    }
}
