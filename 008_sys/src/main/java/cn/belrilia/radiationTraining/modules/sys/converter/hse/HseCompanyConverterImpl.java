/*
 * Implements the two company mappings by copying from getters to setters on fresh objects.
 * vo2ConpanyInfo sets ten CompanyInfo values from the VO and renames several of them, while
 * entity2Vo copies forty-one same-named fields from the entity. Each method returns null for a
 * null argument and leaves any target field it does not set at the target's default.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.hse;

import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseCompany;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;

import org.springframework.stereotype.Component;

@Component
public class HseCompanyConverterImpl implements HseCompanyConverter {

    @Override
    public CompanyInfo vo2ConpanyInfo(HseCompanyVo hseCompany) {
        // A null VO gives null, not an empty CompanyInfo.
        if ( hseCompany == null ) {
            return null;
        }

        CompanyInfo companyInfo = new CompanyInfo();

        companyInfo.setId( hseCompany.getId() );
        companyInfo.setName( hseCompany.getName() );
        // creditCode comes from unifiedSocialCc, contact from occManagerName and contactTel from
        // companyContactTel, as declared on the interface.
        companyInfo.setCreditCode( hseCompany.getUnifiedSocialCc() );
        companyInfo.setContact( hseCompany.getOccManagerName() );
        companyInfo.setContactTel( hseCompany.getCompanyContactTel() );
        companyInfo.setAreaId( hseCompany.getAreaId() );
        // registerAddress is read twice and written to both areaAddress and address, so the two
        // always match after this method.
        companyInfo.setAreaAddress( hseCompany.getRegisterAddress() );
        companyInfo.setAddress( hseCompany.getRegisterAddress() );
        // The guard matters because String.valueOf on a null object returns the text "null". A
        // null category therefore leaves industryCode unset, while an Integer 3, for example,
        // would become "3".
        if ( hseCompany.getIndustryCategory() != null ) {
            companyInfo.setIndustryCode( String.valueOf( hseCompany.getIndustryCategory() ) );
        }
        companyInfo.setBelongType( hseCompany.getBelongType() );

        return companyInfo;
    }

    @Override
    public HseCompanyVo entity2Vo(HseCompany hseCompany) {
        // A null entity yields null, and vo2ConpanyInfo also returns null for null, so chaining
        // the two passes a null straight through.
        if ( hseCompany == null ) {
            return null;
        }

        // No field is renamed or converted here, so the VO's getters return the entity's values,
        // which vo2ConpanyInfo then reads.
        HseCompanyVo hseCompanyVo = new HseCompanyVo();

        hseCompanyVo.setId( hseCompany.getId() );
        hseCompanyVo.setName( hseCompany.getName() );
        hseCompanyVo.setCompanyType( hseCompany.getCompanyType() );
        hseCompanyVo.setIsTest( hseCompany.getIsTest() );
        hseCompanyVo.setShortName( hseCompany.getShortName() );
        hseCompanyVo.setFatherDept( hseCompany.getFatherDept() );
        hseCompanyVo.setSettingTime( hseCompany.getSettingTime() );
        hseCompanyVo.setUnifiedSocialCc( hseCompany.getUnifiedSocialCc() );
        hseCompanyVo.setSeq( hseCompany.getSeq() );
        hseCompanyVo.setSocialCcState( hseCompany.getSocialCcState() );
        hseCompanyVo.setCompanyContactTel( hseCompany.getCompanyContactTel() );
        hseCompanyVo.setCompanyContactEmail( hseCompany.getCompanyContactEmail() );
        hseCompanyVo.setCompanyContactFax( hseCompany.getCompanyContactFax() );
        hseCompanyVo.setAreaId( hseCompany.getAreaId() );
        hseCompanyVo.setSupervisionUnit( hseCompany.getSupervisionUnit() );
        hseCompanyVo.setSupervisionAreaId( hseCompany.getSupervisionAreaId() );
        hseCompanyVo.setRegisterAddress( hseCompany.getRegisterAddress() );
        hseCompanyVo.setRegisterPost( hseCompany.getRegisterPost() );
        hseCompanyVo.setCompanyPostalAdress( hseCompany.getCompanyPostalAdress() );
        hseCompanyVo.setWorkAddress( hseCompany.getWorkAddress() );
        hseCompanyVo.setRegisterType( hseCompany.getRegisterType() );
        hseCompanyVo.setIndustryCategory( hseCompany.getIndustryCategory() );
        hseCompanyVo.setOccupationalRiskClassify( hseCompany.getOccupationalRiskClassify() );
        hseCompanyVo.setStaffCount( hseCompany.getStaffCount() );
        hseCompanyVo.setPickupCount( hseCompany.getPickupCount() );
        hseCompanyVo.setMainOperaIncome( hseCompany.getMainOperaIncome() );
        hseCompanyVo.setRegisterCapital( hseCompany.getRegisterCapital() );
        hseCompanyVo.setScale( hseCompany.getScale() );
        hseCompanyVo.setYearAssets( hseCompany.getYearAssets() );
        hseCompanyVo.setTotalAssets( hseCompany.getTotalAssets() );
        hseCompanyVo.setLegalName( hseCompany.getLegalName() );
        hseCompanyVo.setLegalTel( hseCompany.getLegalTel() );
        hseCompanyVo.setChemicalEmergencyPhone( hseCompany.getChemicalEmergencyPhone() );
        hseCompanyVo.setOccLeaderSid( hseCompany.getOccLeaderSid() );
        hseCompanyVo.setOccLeaderTel( hseCompany.getOccLeaderTel() );
        hseCompanyVo.setOccManagerName( hseCompany.getOccManagerName() );
        hseCompanyVo.setOccManagerTel( hseCompany.getOccManagerTel() );
        hseCompanyVo.setMainLeaderName( hseCompany.getMainLeaderName() );
        hseCompanyVo.setMainLeaderTel( hseCompany.getMainLeaderTel() );
        hseCompanyVo.setCreateDate( hseCompany.getCreateDate() );
        hseCompanyVo.setSyncSourceType( hseCompany.getSyncSourceType() );

        return hseCompanyVo;
    }
}
