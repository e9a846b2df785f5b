package cn.belrilia.modules.sys.enumd;

import lombok.Getter;

/**
 * Stand-in for the maker's enum of the systems a user may see (no registry serves it): the systems
 * the files name.
 */
@Getter
public enum UserSystemWideEnum {
    ZLWQ(1, "浙里卫企"),
    OLINETRAIN(2, "在线培训"),
    RHO(3, "放射卫生"),
    MAINTENANCE(4, "运维");

    private final Integer code;
    private final String name;

    UserSystemWideEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }
}
