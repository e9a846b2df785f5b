/*
 * Declares the single mapping from a SysParam entity to a SysParamVo, implemented by
 * SysParamConverterImpl.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysParamVo;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * @Description 参数转化器
 * @ClassName SysParamConverter
 */
@Mapper(componentModel = "spring")
public interface SysParamConverter {

    SysParamConverter INSTANCE = Mappers.getMapper(SysParamConverter.class);

    SysParamVo SysParam2SysParamVo(SysParam sysParam);
}
