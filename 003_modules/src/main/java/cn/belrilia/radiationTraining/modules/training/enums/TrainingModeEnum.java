/*
 * Names the training modes by numeric code: 0 professional, 1 precise and 2 service institution.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 培训模式(0-专业; 1-精准; 2-服务机构)
 */
@Getter
@AllArgsConstructor
public enum TrainingModeEnum {
    MARJOR(0, "专业培训"),
    PRECISE(1, "精准培训"),
    ORG(2, "服务机构培训");

    private final Integer value;
    private final String name;
}
