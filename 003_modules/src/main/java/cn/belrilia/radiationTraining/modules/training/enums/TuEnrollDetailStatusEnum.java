/*
 * Status codes for a single person's enrollment detail, with a reverse lookup from code to display
 * name.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 个人报名明细培训状态(0-退回；1-待培训；2-培训中；3-已取证；4-培训结束)
 */
@Getter
@AllArgsConstructor
public enum TuEnrollDetailStatusEnum {
    RETURNED(0, "退回"),
    TO_BE_TRAINED(1, "待培训"),
    IN_TRAINING(2, "培训中"),
    GET_CERTIFICATE(3, "已取证"),
    TRAINING_COMPLETED(4, "培训结束");

    private final Integer value;
    private final String name;

    /**
     * Compares each constant's code with equals, so getName(3) returns "已取证". A code outside 0–4,
     * or null, returns null.
     */
    public static String getName(Integer value) {
        for (TuEnrollDetailStatusEnum e : values()) {
            if (e.value.equals(value)) {
                return e.name;
            }
        }
        return null;
    }
}
