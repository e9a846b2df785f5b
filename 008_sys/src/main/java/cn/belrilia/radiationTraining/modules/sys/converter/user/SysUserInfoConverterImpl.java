/*
 * Turns stored user info into the session UserInfo. Most fields copy straight across, sex is
 * translated through SexEnum, and the list overload reuses the single-item mapping for each
 * element.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysUserInfo;
import cn.belrilia.radiationTraining.modules.sys.enums.SexEnum;
import cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SysUserInfoConverterImpl implements SysUserInfoConverter {

    @Override
    public UserInfo sysUserInfo2UserInfo(SysUserInfo sysUserInfo) {
        if ( sysUserInfo == null ) {
            return null;
        }

        UserInfo userInfo = new UserInfo();

        userInfo.setId( sysUserInfo.getId() );
        userInfo.setUserId( sysUserInfo.getUserId() );
        userInfo.setName( sysUserInfo.getName() );
        userInfo.setIdcard( sysUserInfo.getIdcard() );
        userInfo.setBirthday( sysUserInfo.getBirthday() );
        userInfo.setAreaId( sysUserInfo.getAreaId() );
        userInfo.setEducation( sysUserInfo.getEducation() );
        userInfo.setPhotoUrl( sysUserInfo.getPhotoUrl() );
        userInfo.setWorkType( sysUserInfo.getWorkType() );
        userInfo.setRadiationWorkDate( sysUserInfo.getRadiationWorkDate() );
        // The stored sex value is passed to SexEnum.getName, so the session object holds whatever
        // name SexEnum returns for it rather than the raw stored value.
        userInfo.setSex( SexEnum.getName( sysUserInfo.getSex() ) );

        return userInfo;
    }

    @Override
    public List<UserInfo> sysUserInfo2UserInfo(List<SysUserInfo> sysUserInfoList) {
        // A null list gives null; null elements become null entries, and size and order match the
        // input.
        if ( sysUserInfoList == null ) {
            return null;
        }

        List<UserInfo> list = new ArrayList<UserInfo>( sysUserInfoList.size() );
        for ( SysUserInfo sysUserInfo : sysUserInfoList ) {
            list.add( sysUserInfo2UserInfo( sysUserInfo ) );
        }

        return list;
    }
}
