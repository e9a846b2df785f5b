/*
 * Industry scope choices (general, non-medical, medical), each a string code plus a Chinese label,
 * with Lombok getters and constructor.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 通用行业
 */
@Getter
@AllArgsConstructor
public enum InudstryAllCodeTypeEnum {
    ALL("0","通用"),
    ALL_NON_MEDICAL("-100","非医"),
    ALL_MEDICAL("-200","医用");

    private  String value;
    private  String name;
}
