/*
 * Declares the Spring-scoped mapper that turns SysUser entities into UserToAdminDto, one user or a
 * list, with UserToAdminDtoMapImpl holding the bodies.
 */
package cn.belrilia.radiationTraining.modules.sys.converter;

import cn.belrilia.radiationTraining.modules.sys.dto.user.UserToAdminDto;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface UserToAdminDtoMap {

    UserToAdminDtoMap INSTANCE = Mappers.getMapper(UserToAdminDtoMap.class);

    UserToAdminDto user2UserToAdminDto(SysUser user);

    List<UserToAdminDto> user2UserToAdminDtoList(List<SysUser> userList);
}
