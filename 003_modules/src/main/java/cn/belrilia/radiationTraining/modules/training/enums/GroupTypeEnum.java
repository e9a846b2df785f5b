/*
 * Names the course group kinds by numeric code: 0 universal, 1 old simple, 2 new simple.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 课程组类别
 */
@Getter
@AllArgsConstructor
public enum GroupTypeEnum {
    UNIVERSAL(0, "通用课程组"),
    SIMPLE_OLD(1, "旧版简易课程组"),
    SIMPLE_NEW(2, "新版简易课程组");

    private final Integer value;
    private final String name;
}
