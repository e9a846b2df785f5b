package cn.belrilia.modules.datacentre.enums;

import lombok.Getter;

/**
 * Stand-in for the maker's data-centre enum of where a company record came from (no registry
 * serves it): the sources the files name.
 */
@Getter
public enum CompanyDataSourceEnum {
    OLINETRAIN(3, "在线培训平台"),
    NEW_COMPANY_GUIDE(5, "添加企业引导"),
    DONG_YANG_SYSTEMS(6, "东阳系统");

    private final Integer value;
    private final String name;

    CompanyDataSourceEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }
}
