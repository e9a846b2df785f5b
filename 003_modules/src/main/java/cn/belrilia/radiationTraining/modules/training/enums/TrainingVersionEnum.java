/*
 * Lists the version codes a training can carry, pairing each stored text value with a readable
 * display label.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 培训项目版本号（training.version，新建培训取设置 sys.training-version）
 */
@Getter
@AllArgsConstructor
public enum TrainingVersionEnum {
    VERSION_BEFORE("before", "v3.2.1.1之前的版本"),
    VERSION_V_3_2_1_1("v3.2.1.1", "v3.2.1.1版本");

    private final String value;
    private final String name;
}
