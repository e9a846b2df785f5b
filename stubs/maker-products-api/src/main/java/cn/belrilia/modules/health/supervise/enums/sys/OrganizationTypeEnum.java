package cn.belrilia.modules.health.supervise.enums.sys;

import lombok.Getter;

/**
 * Stand-in for the maker's health-platform enum of organisation types (no registry serves it): the
 * type the files name.
 */
@Getter
public enum OrganizationTypeEnum {
    HEALTH_CONSTRUCTION_SYSTEM(1, "卫生健康系统");

    private final Integer value;
    private final String name;

    OrganizationTypeEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }
}
