/*
 * Declares the Spring-scoped MapStruct mapper from SysArea entities to AreaDto, for one area or a
 * whole list; AreaDtoMapImpl holds the method bodies.
 */
package cn.belrilia.radiationTraining.modules.sys.converter;

import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;
import cn.belrilia.radiationTraining.modules.sys.entity.SysArea;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

/**
 * @Description 区域 DtoMap
 */
@Mapper(componentModel = "spring")
public interface AreaDtoMap {

    /**
     * Static handle for code outside Spring injection; Mappers.getMapper creates its own Impl
     * object for it.
     */
    AreaDtoMap INSTANCE = Mappers.getMapper(AreaDtoMap.class);

    @Mapping(target = "name", source = "name")
    AreaDto area2areaDto(SysArea area);

    List<AreaDto> area2areaDto(List<SysArea> areaList);
}
