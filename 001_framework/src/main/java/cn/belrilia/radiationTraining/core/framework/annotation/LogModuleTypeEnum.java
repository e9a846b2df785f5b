/*
 * Lists log module categories, each with a code, a numeric type and a display name, and maps a
 * stored numeric type back to its category or display name.
 */
package cn.belrilia.radiationTraining.core.framework.annotation;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.Getter;

/**
 * Jackson serializes each constant as an object of its properties rather than as the constant
 * name.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum LogModuleTypeEnum {

    training("training", 2, "培训管理"),
    class_group("class_group", 3, "课程组管理"),
    question("question", 4, "试题管理"),

    order("order", 5, "订单管理"),

    sys("sys", 6, "系统管理"),

    class_course("class_course", 8, "课程管理"),

    user_enroll_crop("user_enroll_crop", 9, "用户报名管理_单位端"),

    unit_enroll_crop("user_enroll_crop", 10, "单位报名管理_单位端"),

    user_enroll_admin("user_enroll_admin", 11, "用户报名管理_监管端"),

    unit_enroll_admin("unit_enroll_admin", 12, "单位报名管理_监管端"),

    user_enroll_person("unit_enroll_person", 13, "用户报名管理_个人端"),


    user_info_wx("user", 14, "个人端_用户信息"),

    order_user_info_admin("order_user", 15, "监管端_订单用户信息"),

    anon("-", 0, "其他"),

	;
    /**
     * @Fields 所属模块
     */
    @Getter
    public String moduleName;

    /**
     * moduleCode模块编码
     */
    @Getter
    public String moduleCode;

    /**
     * moduleType模块枚举标记
     */
    @Getter
    public Integer moduleType;


    /**
     * Arguments come in code, type, name order, unlike the order of the field declarations.
     */
    LogModuleTypeEnum(String moduleCode, Integer moduleType, String moduleName) {
        this.moduleName = moduleName;
        this.moduleType = moduleType;
        this.moduleCode = moduleCode;
    }

    /**
     * Scans constants in declaration order and returns the first with an equal moduleType; null or
     * an unused number such as 7 falls back to anon.
     */
    public static LogModuleTypeEnum getByModuleType(Integer moduleType) {
        for (LogModuleTypeEnum c : LogModuleTypeEnum.values()) {
            if (c.getModuleType().equals(moduleType)) {
                return c;
            }
        }
        return anon;
    }

    public static String getModuleNameByModuleType(Integer moduleType) {

        return getByModuleType(moduleType).getModuleName();
    }
}
