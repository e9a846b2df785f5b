/*
 * Enumerates the sources of user points, codes 1 to 6, where codes 4 to 6 equal the exam-type
 * codes.
 */
package cn.belrilia.radiationTraining.modules.wqxx.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 卫企学习：用户积分类型枚举类
 *
 */
@Getter
@AllArgsConstructor
public enum UserIntegralTypeEnum {

    /**
     * 用户积分类型：(1-每日登录；2-视频学习；3-文章学习；4-每周答题；5-专项答题；6-挑战答题)
     */
    DAILY_LOGIN(1, "每日登录"),
    VIDEO_LEARN(2, "视频学习"),
    ARTICLE_LEARN(3, "文章学习"),
    WEEKLY_EXAM(4, "每周答题"),
    SPECIAL_EXAM(5, "专项答题"),
    CHALLENGE_EXAM(6, "挑战答题");

    /**
     * Unlike the other enums here, the code is a boxed Integer, so comparing it with == compares
     * references; use equals.
     */
    private final Integer value;
    private final String name;
}
