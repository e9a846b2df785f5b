/*
 * Gives the course exam states: 0 means waiting, while 1 and 2 reuse the paper's own fail and pass
 * codes.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 学习课程考试结果(0-待考试；1-未通过；2-通过)，通过与未通过的值与试卷结果一致
 */
@Getter
@AllArgsConstructor
public enum ExamResultEnum {
    PENDING_EXAM(0, "待考试"),
    NO_PASSED(1, "未通过"),
    PASSED(2, "通过");

    private final Integer value;
    private final String name;
}
