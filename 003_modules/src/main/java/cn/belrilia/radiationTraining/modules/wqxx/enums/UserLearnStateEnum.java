/*
 * Gives the two learning states, 1 for not finished and 2 for finished, with no zero code.
 */
package cn.belrilia.radiationTraining.modules.wqxx.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 卫企学习：用户学习状态枚举类
 *
 */
@Getter
@AllArgsConstructor
public enum UserLearnStateEnum {

    /**
     * 用户学习状态：(1-学习未完成；2-学习完成)
     */
    INCOMPLETE(1, "学习未完成"),
    DONE(2, "学习完成");

    private final int value;
    private final String name;
}
