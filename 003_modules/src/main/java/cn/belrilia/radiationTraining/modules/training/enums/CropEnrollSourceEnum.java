/*
 * Names the enrolment sources by numeric code. The codes are 1, 3 and 4; no constant uses 2.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 单位报名来源（1个人 3单位 4导入）
 */
@Getter
@AllArgsConstructor
public enum CropEnrollSourceEnum {
    PERSONAL(1, "个人报名"),
    CROP(3, "单位报名"),
    IMPORT(4, "导入");

    private final Integer value;
    private final String name;
}
