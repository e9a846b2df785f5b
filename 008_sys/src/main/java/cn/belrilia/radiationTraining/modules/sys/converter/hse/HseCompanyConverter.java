/*
 * Declares two company mappings: entity2Vo copies a HseCompany entity into a HseCompanyVo, and
 * vo2ConpanyInfo condenses that VO into a CompanyInfo, renaming fields on the way. To reach
 * CompanyInfo from the entity, the two calls have to be chained in that order.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.hse;

import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseCompany;
import cn.belrilia.radiationTraining.modules.sys.shiro.CompanyInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

/**
 * @Description 单位转化器
 */
@Mapper(componentModel = "spring")
public interface HseCompanyConverter {
     HseCompanyConverter INSTANCE = Mappers.getMapper(HseCompanyConverter.class);

    /**
     * Each source is prefixed with the parameter name. registerAddress is used twice, so
     * areaAddress and address get the same value, and industryCategory becomes industryCode.
     */
    @Mappings({
            @Mapping(source = "hseCompany.id" , target = "id"),
            @Mapping(source = "hseCompany.name" , target = "name"),
            @Mapping(source = "hseCompany.unifiedSocialCc" , target = "creditCode"),
            @Mapping(source = "hseCompany.occManagerName" , target = "contact"),
            @Mapping(source = "hseCompany.companyContactTel" , target = "contactTel"),
            @Mapping(source = "hseCompany.areaId" , target = "areaId"),
            @Mapping(source = "hseCompany.registerAddress" , target = "areaAddress"),
            @Mapping(source = "hseCompany.registerAddress" , target = "address"),
            @Mapping(source = "hseCompany.industryCategory" , target = "industryCode"),
            @Mapping(source = "hseCompany.belongType" , target = "belongType"),
    })
    CompanyInfo vo2ConpanyInfo(HseCompanyVo hseCompany);

    HseCompanyVo entity2Vo(HseCompany hseCompany);

}
