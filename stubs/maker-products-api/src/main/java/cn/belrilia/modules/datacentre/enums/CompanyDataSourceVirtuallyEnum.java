package cn.belrilia.modules.datacentre.enums;

import lombok.Getter;

/**
 * Stand-in for the maker's data-centre enum of the source shown for a company in lists (no
 * registry serves it): the sources the files name.
 */
@Getter
public enum CompanyDataSourceVirtuallyEnum {
    ZLWQ(1, "浙里卫企"),
    OLINETRAIN(2, "在线培训平台"),
    NEW_COMPANY_GUIDE(3, "添加企业引导"),
    OTHER2(99, "其他");

    private final Integer value;
    private final String name;

    CompanyDataSourceVirtuallyEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }
}
