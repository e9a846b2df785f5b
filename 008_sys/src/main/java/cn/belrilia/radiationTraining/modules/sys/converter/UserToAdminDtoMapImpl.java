/*
 * Builds UserToAdminDto objects from SysUser by copying only id, username, email and areaId. The
 * list method reuses the single-user method for each element.
 */
package cn.belrilia.radiationTraining.modules.sys.converter;

import cn.belrilia.radiationTraining.modules.sys.dto.user.UserToAdminDto;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class UserToAdminDtoMapImpl implements UserToAdminDtoMap {

    @Override
    public UserToAdminDto user2UserToAdminDto(SysUser user) {
        if ( user == null ) {
            return null;
        }

        // No other SysUser data is carried over, so the DTO holds just these four values.
        UserToAdminDto userToAdminDto = new UserToAdminDto();

        userToAdminDto.setId( user.getId() );
        userToAdminDto.setUsername( user.getUsername() );
        userToAdminDto.setEmail( user.getEmail() );
        userToAdminDto.setAreaId( user.getAreaId() );

        return userToAdminDto;
    }

    @Override
    public List<UserToAdminDto> user2UserToAdminDtoList(List<SysUser> userList) {
        if ( userList == null ) {
            return null;
        }

        // A null list gives null. Otherwise there is one entry per user in the same order, and
        // null users stay as null entries.
        List<UserToAdminDto> list = new ArrayList<UserToAdminDto>( userList.size() );
        for ( SysUser sysUser : userList ) {
            list.add( user2UserToAdminDto( sysUser ) );
        }

        return list;
    }
}
