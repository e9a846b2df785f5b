/*
 * Declares mappings from company entities to the session CompanyInfo and the CompanyVo view, and
 * from imported rows to new company entities.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.user;

import cn.belrilia.radiationTraining.modules.sys.dto.user.info.ImportCompanyData;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompany;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface CompanyConverter {

    /**
     * Mappers.getMapper instantiates the class named after this interface plus Impl, which is a
     * separate object from the Spring-managed bean.
     */
    CompanyConverter INSTANCE = Mappers.getMapper(CompanyConverter.class);

    CompanyInfo company2ConpanyInfo(SysCompany company);

    List<CompanyInfo> company2ConpanyInfoList(List<SysCompany> companyList);

    CompanyVo company2CompanyVo(SysCompany company);

    List<SysCompany> importCompanyData2Company(List<ImportCompanyData> list);
}
