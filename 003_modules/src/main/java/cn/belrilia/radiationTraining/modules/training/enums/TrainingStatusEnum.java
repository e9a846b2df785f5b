/*
 * Enumerates the status codes of an enrollment in a training. Each constant pairs the stored
 * integer with its display label, and getEnrolledStatus gives the codes that count as enrolled.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 报名培训状态(0-退回；1-待培训；2-培训中；3-已取证；4-培训结束)
 */
@Getter
@AllArgsConstructor
public enum TrainingStatusEnum {
    RETURNED(0, "退回"),
    TO_BE_TRAINED(1, "待培训"),
    IN_TRAINING(2, "培训中"),
    GET_CERTIFICATE(3, "已取证"),
    TRAINING_COMPLETED(4, "培训结束");

    private final Integer value;
    private final String name;

    /**
     * 已报名(未退回)的状态
     */
    public static List<Integer> getEnrolledStatus() {
        // Builds a new fixed-size list of 1, 2, 3 and 4 on each call, leaving out RETURNED (0).
        // Adding to or removing from it throws UnsupportedOperationException.
        return Arrays.asList(TO_BE_TRAINED.value, IN_TRAINING.value, GET_CERTIFICATE.value, TRAINING_COMPLETED.value);
    }
}
