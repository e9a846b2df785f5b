/*
 * Repeats the exam-type codes 4, 5 and 6 with the same labels, here for the type field of a user's
 * exam.
 */
package cn.belrilia.radiationTraining.modules.wqxx.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 卫企学习：用户试卷类型枚举类
 *
 */
@Getter
@AllArgsConstructor
public enum UserExamTypeEnum {

    /**
     * 用户试卷类型：(4-每周；5-专项；6-挑战)
     */
    WEEKLY_EXAM(4, "每周答题"),
    SPECIAL_EXAM(5, "专项答题"),
    CHALLENGE_EXAM(6, "挑战答题");

    private final int value;
    private final String name;
}
