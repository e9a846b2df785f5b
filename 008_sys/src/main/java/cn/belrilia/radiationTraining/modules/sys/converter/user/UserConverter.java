/*
 * Declares mappings from a user to two views, and from one CompanyModifyVo to both a user entity
 * and a company entity.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompany;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CompanyModifyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserCropVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface UserConverter {

    UserConverter INSTANCE = Mappers.getMapper(UserConverter.class);

    UserVo user2UserVo(SysUser user);

    UserCropVo user2UserCropVo(SysUser user);

    /**
     * The form's uid becomes the user's id here but the company's userId below, so both entities
     * carry the same user key.
     */
    @Mapping(target = "id", source = "uid")
    SysUser modifyVoToEntity(CompanyModifyVo vo);

    @Mapping(target = "userId", source = "uid")
    SysCompany modifyVoToCompany(CompanyModifyVo vo);
}
