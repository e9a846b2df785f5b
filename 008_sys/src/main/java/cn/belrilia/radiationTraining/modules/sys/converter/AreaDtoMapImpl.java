/*
 * Copies an area's id, pid and level, plus the province, city, area and street ids and names, into
 * a new AreaDto one field at a time. The list overload sends each element through the single-area
 * method.
 */
package cn.belrilia.radiationTraining.modules.sys.converter;

import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;
import cn.belrilia.radiationTraining.modules.sys.entity.SysArea;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class AreaDtoMapImpl implements AreaDtoMap {

    @Override
    public AreaDto area2areaDto(SysArea area) {
        // A null area yields null rather than an empty DTO, so callers must check the result.
        if ( area == null ) {
            return null;
        }

        AreaDto areaDto = new AreaDto();

        areaDto.setName( area.getName() );
        areaDto.setId( area.getId() );
        areaDto.setPid( area.getPid() );
        areaDto.setLevel( area.getLevel() );
        areaDto.setProvinceId( area.getProvinceId() );
        areaDto.setProvinceName( area.getProvinceName() );
        areaDto.setCityId( area.getCityId() );
        areaDto.setCityName( area.getCityName() );
        areaDto.setAreaId( area.getAreaId() );
        areaDto.setAreaName( area.getAreaName() );
        areaDto.setStreetId( area.getStreetId() );
        areaDto.setStreetName( area.getStreetName() );

        return areaDto;
    }

    @Override
    public List<AreaDto> area2areaDto(List<SysArea> areaList) {
        if ( areaList == null ) {
            return null;
        }

        // The list is pre-sized to the input and keeps its order. A null element becomes a null
        // entry, and an empty input gives an empty list rather than null; only a null list returns
        // null.
        List<AreaDto> list = new ArrayList<AreaDto>( areaList.size() );
        for ( SysArea sysArea : areaList ) {
            list.add( area2areaDto( sysArea ) );
        }

        return list;
    }
}
