/*
 * Converts user-info entities into the logged-in user view through a MapStruct-generated Spring
 * bean, copying fields by name. The list method applies the single mapping to each element.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysUserInfo;
import cn.belrilia.radiationTraining.modules.sys.enums.SexEnum;
import cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

/**
 * 用户信息转化器
 */
@Mapper(componentModel = "spring", imports = SexEnum.class)
public interface SysUserInfoConverter {

    SysUserInfoConverter INSTANCE = Mappers.getMapper(SysUserInfoConverter.class);

    /**
     * Sex is stored as a code and is turned into its display name by SexEnum rather than copied.
     */
    @Mapping(target = "sex", expression = "java(SexEnum.getName(sysUserInfo.getSex()))")
    UserInfo sysUserInfo2UserInfo(SysUserInfo sysUserInfo);

    List<UserInfo> sysUserInfo2UserInfo(List<SysUserInfo> sysUserInfoList);
}
