package cn.belrilia.modules.common.enums;

import lombok.Getter;

/**
 * Stand-in for the maker's big-data log business modules (not served by any registry): the modules
 * the files name, each with the code that prefixes a business id.
 */
@Getter
public enum BigLogBusinessModuleEnum {
    module7("07"),
    module10("10"),
    module11("11"),
    module12("12"),
    module13("13");

    private final String value;

    BigLogBusinessModuleEnum(String value) {
        this.value = value;
    }
}
