/*
 * User account kinds, each with an integer value and a Chinese label: 1 individual, 2 unit, 3
 * institution and 4 hospital.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.user;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum SysUserTypeEnum {

    USER(1,"个人"),
    COMPANY(2,"单位"),
    ORG(3,"机构"),
    RAY_COMPANY(4,"医院");

    private Integer value;
    private String name;
}
