/*
 * Maps a PersonalUserVo to a PersonalUserVoH5 as a Spring bean; INSTANCE resolves the same mapping
 * through MapStruct's Mappers lookup for non-Spring callers.
 */
package cn.belrilia.radiationTraining.modules.wx.converter;

import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVoH5;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface H5Converter {
	H5Converter INSTANCE = Mappers.getMapper(H5Converter.class);

	PersonalUserVoH5 PersonalUserVo2PersonalUserVoH5(PersonalUserVo record);

}
