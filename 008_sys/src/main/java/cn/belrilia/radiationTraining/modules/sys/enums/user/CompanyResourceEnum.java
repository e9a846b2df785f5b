/*
 * Where a company record came from: 1 import, 2 unit and 3 individual.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.user;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum CompanyResourceEnum {

    IMPORT(1,"导入"),
    COMPANY(2,"单位"),
    USER(3,"个人");

    private Integer value;
    private String name;
}
