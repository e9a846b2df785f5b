/*
 * Lists the exam types as numeric codes 4 to 6 with display labels, both read through
 * Lombok-generated getters.
 */
package cn.belrilia.radiationTraining.modules.wqxx.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 卫企学习：试卷枚举类
 *
 */
@Getter
@AllArgsConstructor
public enum ExamTypeEnum {

    /**
     * 考试类型：(4-每周；5-专项；6-挑战)
     */
    WEEKLY_EXAM(4, "每周答题"),
    SPECIAL_EXAM(5, "专项答题"),
    CHALLENGE_EXAM(6, "挑战答题");

    /**
     * These codes match the three answering entries of the points-type enum.
     */
    private final int value;
    private final String name;
}
