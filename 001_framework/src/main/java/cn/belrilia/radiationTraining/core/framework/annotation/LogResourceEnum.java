package cn.belrilia.radiationTraining.core.framework.annotation;

import lombok.Getter;

/**
 * 日志来源: the program that wrote an operation log.
 */
@Getter
public enum LogResourceEnum {
    ADMIN("监管端", 1),
    WWW("网站", 2),
    WX("小程序", 3);

    private final String name;
    private final Integer value;

    LogResourceEnum(String name, Integer value) {
        this.name = name;
        this.value = value;
    }
}
