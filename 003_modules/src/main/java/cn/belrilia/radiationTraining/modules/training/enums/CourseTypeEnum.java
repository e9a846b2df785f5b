/*
 * Fixes the two course categories, general 0 and specialist 1, each with its display name.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 课程类别（0通识课 1专业课）
 */
@Getter
@AllArgsConstructor
public enum CourseTypeEnum {
    GENERAL(0, "通识课"),
    SPECIAL(1, "专业课");

    private final Integer value;
    private final String name;
}
