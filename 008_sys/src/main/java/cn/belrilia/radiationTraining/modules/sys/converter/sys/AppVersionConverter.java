/*
 * Declares the app-version mappings: a save parameter becomes a SysAppVersion entity, and an
 * entity becomes a SysAppVersionVo; AppVersionConverterImpl holds the bodies.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysAppVersion;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysAppVersionVo;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface AppVersionConverter {

    AppVersionConverter INSTANCE = Mappers.getMapper(AppVersionConverter.class);

    SysAppVersion upParamToEntity(SaveAppVersionParam saveAppVersionParam);

    SysAppVersionVo entityToVo(SysAppVersion sysAppVersion);
}
