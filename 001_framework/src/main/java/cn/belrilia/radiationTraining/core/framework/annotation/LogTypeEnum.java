/*
 * Enumerates log kinds with display names and numeric values, and maps a stored value back to its
 * kind or name, defaulting to anon.
 */
package cn.belrilia.radiationTraining.core.framework.annotation;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.Getter;

/**
 * Jackson writes each constant as an object with its name and value.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum LogTypeEnum {
    type_login("登录日志", 1),
    type_cas_login("单点登录", 11),
    type_scan_login("扫码登录", 12),
    type_opt("操作日志", 2),
    type_opt_add("添加", 20),
    type_opt_edit("修改", 21),
    type_opt_del("删除", 22),
    type_opt_import("导入", 23),
    type_opt_export("导出", 24),
    type_opt_download("下载", 25),
    type_opt_upload("上传", 26),
	type_opt_reset("重置密码", 27),
	type_opt_init("初始化", 28),
	type_opt_changePass("修改密码", 29),
	type_view_user_sensitive_info("查看用户敏感信息", 30),
    anon("其他", 0);

    /**
     * 日志显示名称
     */
    @Getter
    public final String name;
    /**
     * 值
     */
    @Getter
    public final Integer value;

    LogTypeEnum(String name, Integer value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Linear scan by value; no match, including null, yields anon, whose value 0 also matches
     * directly.
     */
    public static LogTypeEnum getByVlaue(Integer value) {
        for (LogTypeEnum c : LogTypeEnum.values()) {
            if (c.getValue().equals(value)) {
                return c;
            }
        }
        return anon;
    }

    /**
     * Example: 22 resolves to type_opt_del, giving "删除"; 99 gives "其他".
     */
    public static String getNameByVlaue(Integer value) {
        return getByVlaue(value).getName();
    }


}
