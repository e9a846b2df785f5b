/*
 * Maps users to the UserVo and UserCropVo views, and splits one CompanyModifyVo into a SysUser and
 * a SysCompany that share its uid. Two steps convert types: the token between number and text, and
 * the creation time into a Date.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompany;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CompanyModifyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserCropVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;

import java.time.ZoneOffset;
import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class UserConverterImpl implements UserConverter {

    @Override
    public UserVo user2UserVo(SysUser user) {
        if ( user == null ) {
            return null;
        }

        UserVo userVo = new UserVo();

        userVo.setId( user.getId() );
        userVo.setUsername( user.getUsername() );
        userVo.setName( user.getName() );
        userVo.setPhone( user.getPhone() );
        userVo.setEmail( user.getEmail() );
        userVo.setResource( user.getResource() );
        userVo.setCreateDate( user.getCreateDate() );
        userVo.setIsForbidden( user.getIsForbidden() );
        // The null check keeps a missing token null in the view instead of the text "null"; a
        // token of 42 becomes "42".
        if ( user.getToken() != null ) {
            userVo.setToken( String.valueOf( user.getToken() ) );
        }

        return userVo;
    }

    @Override
    public UserCropVo user2UserCropVo(SysUser user) {
        if ( user == null ) {
            return null;
        }

        UserCropVo userCropVo = new UserCropVo();

        userCropVo.setId( user.getId() );
        userCropVo.setName( user.getName() );
        userCropVo.setUsername( user.getUsername() );
        userCropVo.setEmail( user.getEmail() );
        // The stored time has no zone, so it is read as UTC: a stored 10:00 becomes the instant
        // 10:00 UTC, which a Date shown in another zone displays shifted.
        if ( user.getCreateDate() != null ) {
            userCropVo.setCreateDate( Date.from( user.getCreateDate().toInstant( ZoneOffset.UTC ) ) );
        }
        userCropVo.setIsForbidden( user.getIsForbidden() );

        return userCropVo;
    }

    @Override
    public SysUser modifyVoToEntity(CompanyModifyVo vo) {
        if ( vo == null ) {
            return null;
        }

        SysUser sysUser = new SysUser();

        // uid becomes id per the @Mapping; user fields not set here stay at their constructor
        // defaults.
        sysUser.setId( vo.getUid() );
        sysUser.setName( vo.getName() );
        sysUser.setAreaId( vo.getAreaId() );
        sysUser.setIsTest( vo.getIsTest() );
        sysUser.setSuperviseIsHide( vo.getSuperviseIsHide() );
        // Long.parseLong turns "42" back into 42, the reverse of user2UserVo. A non-numeric token
        // throws NumberFormatException, and a missing one leaves the entity's token unset.
        if ( vo.getToken() != null ) {
            sysUser.setToken( Long.parseLong( vo.getToken() ) );
        }

        return sysUser;
    }

    @Override
    public SysCompany modifyVoToCompany(CompanyModifyVo vo) {
        if ( vo == null ) {
            return null;
        }

        SysCompany sysCompany = new SysCompany();

        // uid fills userId and id stays unset, while the name, credit code, area, industry,
        // belong-type and business-state fields copy across.
        sysCompany.setUserId( vo.getUid() );
        sysCompany.setName( vo.getName() );
        sysCompany.setCreditCode( vo.getCreditCode() );
        sysCompany.setAreaId( vo.getAreaId() );
        sysCompany.setAreaAddress( vo.getAreaAddress() );
        sysCompany.setIndustryCode( vo.getIndustryCode() );
        sysCompany.setBelongType( vo.getBelongType() );
        sysCompany.setBusinessState( vo.getBusinessState() );

        return sysCompany;
    }
}
