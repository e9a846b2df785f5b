/*
 * Names the answering states of a user's exam, codes 0 to 2, matching the status field of the user
 * exam view object.
 */
package cn.belrilia.radiationTraining.modules.wqxx.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 卫企学习：用户试卷状态枚举类
 *
 */
@Getter
@AllArgsConstructor
public enum UserExamStateEnum {

    /**
     * 用户做题状态：0-未答题; 1-进行中; 2-已完成;
     */
    UNANSWERED(0, "未答题"),
    INCOMPLETE(1, "进行中"),
    DONE(2, "已完成");

    private final int value;
    private final String name;
}
