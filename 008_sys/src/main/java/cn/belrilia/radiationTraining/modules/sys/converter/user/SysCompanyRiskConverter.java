/*
 * Declares the one mapping that builds a company risk entity from its add request, for Spring
 * injection or static use through INSTANCE.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompanyRisk;
import cn.belrilia.radiationTraining.modules.sys.param.sys.AddSysCompanyRiskParam;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface SysCompanyRiskConverter {

    SysCompanyRiskConverter INSTANCE = Mappers.getMapper(SysCompanyRiskConverter.class);

    SysCompanyRisk addParam2entity(AddSysCompanyRiskParam param);
}
