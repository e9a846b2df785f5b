/*
 * Sources of a personal enrollment (QR scan, personal click, company, import), each keyed by an
 * integer code.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 个人报名来源：
 */
@Getter
@AllArgsConstructor
public enum PersnoalEnrollSourceEnum {
    QRCODE(1, "个人扫码报名"),
    PERSONAL(2, "个人点击培训报名"),
    COMPANY(3, "单位报名"),
    IMPORT(4, "导入");

    private  Integer value;
    private  String name;
}
