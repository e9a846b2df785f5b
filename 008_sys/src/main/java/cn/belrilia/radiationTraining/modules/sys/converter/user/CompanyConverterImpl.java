/*
 * Copies company fields by hand between the entity, the session CompanyInfo, the CompanyVo view
 * and import rows. Each list method hands every element to its single-item method, so null
 * handling and the choice of fields sit in one place per target type.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.user;

import cn.belrilia.radiationTraining.modules.sys.dto.user.info.ImportCompanyData;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompany;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CompanyConverterImpl implements CompanyConverter {

    /**
     * Copies the id, name, credit code, contact, area, address, industry and belong-type fields;
     * userId is not carried into the session object.
     */
    @Override
    public CompanyInfo company2ConpanyInfo(SysCompany company) {
        if ( company == null ) {
            return null;
        }

        CompanyInfo companyInfo = new CompanyInfo();

        companyInfo.setId( company.getId() );
        companyInfo.setName( company.getName() );
        companyInfo.setCreditCode( company.getCreditCode() );
        companyInfo.setContact( company.getContact() );
        companyInfo.setContactTel( company.getContactTel() );
        companyInfo.setAreaId( company.getAreaId() );
        companyInfo.setAreaAddress( company.getAreaAddress() );
        companyInfo.setAddress( company.getAddress() );
        companyInfo.setIndustryCode( company.getIndustryCode() );
        companyInfo.setBelongType( company.getBelongType() );

        return companyInfo;
    }

    @Override
    public List<CompanyInfo> company2ConpanyInfoList(List<SysCompany> companyList) {
        // A null list yields null rather than an empty list, an empty list yields an empty one,
        // and a null element becomes a null entry at the same position.
        if ( companyList == null ) {
            return null;
        }

        // Presizing to the source size avoids regrowth, and the result keeps the source's
        // iteration order.
        List<CompanyInfo> list = new ArrayList<CompanyInfo>( companyList.size() );
        for ( SysCompany sysCompany : companyList ) {
            list.add( company2ConpanyInfo( sysCompany ) );
        }

        return list;
    }

    /**
     * Unlike CompanyInfo, the view keeps userId but drops the contact, area address, industry and
     * belong-type fields.
     */
    @Override
    public CompanyVo company2CompanyVo(SysCompany company) {
        if ( company == null ) {
            return null;
        }

        CompanyVo companyVo = new CompanyVo();

        companyVo.setId( company.getId() );
        companyVo.setUserId( company.getUserId() );
        companyVo.setName( company.getName() );
        companyVo.setCreditCode( company.getCreditCode() );
        companyVo.setAddress( company.getAddress() );
        companyVo.setAreaId( company.getAreaId() );

        return companyVo;
    }

    @Override
    public List<SysCompany> importCompanyData2Company(List<ImportCompanyData> list) {
        // The null-list rule of company2ConpanyInfoList applies here too, and each row goes
        // through importCompanyDataToSysCompany.
        if ( list == null ) {
            return null;
        }

        List<SysCompany> list1 = new ArrayList<SysCompany>( list.size() );
        for ( ImportCompanyData importCompanyData : list ) {
            list1.add( importCompanyDataToSysCompany( importCompanyData ) );
        }

        return list1;
    }

    /**
     * Only the name, credit code and area address come from an import row; id, userId and the
     * other fields stay as the no-arg SysCompany constructor leaves them.
     */
    protected SysCompany importCompanyDataToSysCompany(ImportCompanyData importCompanyData) {
        if ( importCompanyData == null ) {
            return null;
        }

        SysCompany sysCompany = new SysCompany();

        sysCompany.setName( importCompanyData.getName() );
        sysCompany.setCreditCode( importCompanyData.getCreditCode() );
        sysCompany.setAreaAddress( importCompanyData.getAreaAddress() );

        return sysCompany;
    }
}
