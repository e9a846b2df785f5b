/*
 * Status codes for a unit's enrollment, with a reverse lookup from code to display name. The set
 * has no code 3 and adds DRAFT as 5.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 单位报名培训状态(0-退回；1-待培训；2-培训中；4-培训结束；5-草稿)
 */
@Getter
@AllArgsConstructor
public enum TuEnrollStatusEnum {
    RETURNED(0, "退回"),
    TO_BE_TRAINED(1, "待培训"),
    IN_TRAINING(2, "培训中"),
    TRAINING_COMPLETED(4, "培训结束"),
    DRAFT(5, "草稿");

    private final Integer value;
    private final String name;

    /**
     * Because no unit status uses 3, getName(3) returns null here, while getName(5) returns "草稿".
     */
    public static String getName(Integer value) {
        for (TuEnrollStatusEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return null;
    }
}
