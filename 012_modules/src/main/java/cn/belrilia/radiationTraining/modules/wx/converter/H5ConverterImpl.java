/*
 * Copies a PersonalUserVo into a new PersonalUserVoH5 one property at a time and is registered as
 * a Spring component, so the H5Converter mapping can be injected by type. Each property is read
 * with the source getter and written with the setter of the same name, so both types must keep
 * matching accessor names.
 */
package cn.belrilia.radiationTraining.modules.wx.converter;

import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVoH5;

import org.springframework.stereotype.Component;

/**
 * Mappers.getMapper in H5Converter finds this class by its name, the interface name plus "Impl",
 * so renaming it would break the INSTANCE lookup.
 */
@Component
public class H5ConverterImpl implements H5Converter {
    @Override
    public PersonalUserVoH5 PersonalUserVo2PersonalUserVoH5(PersonalUserVo record) {
        // A null source gives a null result rather than an empty object, so callers must handle a
        // null return.
        if ( record == null ) {
            return null;
        }

        // Properties present on only one of the two types are not copied and stay at the target's
        // defaults.
        PersonalUserVoH5 personalUserVoH5 = new PersonalUserVoH5();

        // Only the properties listed below are transferred; a property added to both types needs
        // its own line here.
        personalUserVoH5.setId( record.getId() );
        personalUserVoH5.setUserType( record.getUserType() );
        personalUserVoH5.setName( record.getName() );
        personalUserVoH5.setUsername( record.getUsername() );
        personalUserVoH5.setPhone( record.getPhone() );
        personalUserVoH5.setEmail( record.getEmail() );
        personalUserVoH5.setIdcard( record.getIdcard() );
        personalUserVoH5.setIdcardType( record.getIdcardType() );
        personalUserVoH5.setIdcardTypeName( record.getIdcardTypeName() );
        personalUserVoH5.setResidueIdcardLimit( record.getResidueIdcardLimit() );
        personalUserVoH5.setSex( record.getSex() );
        personalUserVoH5.setIsTest( record.getIsTest() );
        personalUserVoH5.setAvatar( record.getAvatar() );
        personalUserVoH5.setPhotoUrl( record.getPhotoUrl() );
        personalUserVoH5.setEducation( record.getEducation() );
        personalUserVoH5.setEducationStr( record.getEducationStr() );
        personalUserVoH5.setWorkType( record.getWorkType() );
        personalUserVoH5.setWorkTypeStr( record.getWorkTypeStr() );
        personalUserVoH5.setRadiationWorkDate( record.getRadiationWorkDate() );
        personalUserVoH5.setCompanyId( record.getCompanyId() );
        // The accessor spelling CompanyNname is used exactly as both types declare it.
        personalUserVoH5.setCompanyNname( record.getCompanyNname() );
        personalUserVoH5.setCreditCode( record.getCreditCode() );
        personalUserVoH5.setAreaId( record.getAreaId() );
        personalUserVoH5.setAddressDetail( record.getAddressDetail() );
        personalUserVoH5.setFullAddress( record.getFullAddress() );
        personalUserVoH5.setTotalMsgNum( record.getTotalMsgNum() );
        personalUserVoH5.setUnreadMsgNum( record.getUnreadMsgNum() );
        personalUserVoH5.setIsBrief( record.getIsBrief() );

        return personalUserVoH5;
    }
}
