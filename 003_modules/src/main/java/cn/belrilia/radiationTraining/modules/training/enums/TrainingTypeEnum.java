/*
 * Maps training-type labels to a 0/1 code. Two labels share each code: INITIAL and PRE_JOB both
 * give 0, and CONTINUING and ON_JOB both give 1.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 培训类型（value：0初次 1继续；value2：培训项目上的培训类型名称）
 */
@Getter
@AllArgsConstructor
public enum TrainingTypeEnum {
    INITIAL(0, "初次培训"),
    CONTINUING(1, "继续教育"),
    PRE_JOB(0, "岗前培训"),
    ON_JOB(1, "岗中培训");

    private final Integer value;
    private final String value2;

    /**
     * Scans the constants in order and compares labels. For example, "岗中培训" returns 1, while an
     * unknown label or null returns null because equals on null is false.
     */
    public static Integer getValueByValue2(String value2) {
        for (TrainingTypeEnum e : values()) {
            if (e.value2.equals(value2)) {
                return e.value;
            }
        }
        return null;
    }
}
