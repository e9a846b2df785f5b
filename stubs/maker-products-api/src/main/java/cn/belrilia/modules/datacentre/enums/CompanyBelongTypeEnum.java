package cn.belrilia.modules.datacentre.enums;

import java.util.Objects;

import lombok.Getter;

/**
 * Stand-in for the maker's data-centre enum of a company's managing level (no registry serves it):
 * directly managed by the province, by the city, or by neither (the county), with the names the
 * import sheet uses.
 */
@Getter
public enum CompanyBelongTypeEnum {
    SHENG(1, "省直管"),
    SHI(2, "市直管"),
    FOU(3, "否");

    private final Integer value;
    private final String name;

    CompanyBelongTypeEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * The value for a name, or null when no constant has that name.
     */
    public static Integer getValueByName(String name) {
        for (CompanyBelongTypeEnum e : values()) {
            if (Objects.equals(e.name, name)) {
                return e.value;
            }
        }
        return null;
    }
}
