/*
 * Lists the training target codes and sorts them into three families through static checks. 0
 * alone is unit training, 11 to 13 are institution training, and 21 to 23 are radiation training.
 * Each check calls equals on the constant's value, so a null argument gives false rather than an
 * exception. A code outside these seven, such as 5, gives false from all three checks.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 培训对象(0-用人单位；11-技术服务机构；12-职业健康体检机构；13-技术服务、职业健康体检机构；
 * 21-放射卫生防护管理人员；22-放射工作人员放射防护培训；23-非医用放射工作人员放射防护培训)
 */
@Getter
@AllArgsConstructor
public enum TrainTargetEnum {
    UNIT(0, "用人单位"),
    ORG_TECH(11, "技术服务机构"),
    ORG_CHECK(12, "职业健康体检机构"),
    ORG_TECH_CHECK(13, "技术服务、职业健康体检机构"),
    RAY_MANGER(21, "放射卫生防护管理人员"),
    RAY_WORK(22, "放射工作人员放射防护培训"),
    RAY_WORK_NON_MEDICAL(23, "非医用放射工作人员放射防护培训");

    private final Integer value;
    private final String name;

    /**
     * 职业卫生（用人单位）培训
     */
    public static boolean isHseTraining(Integer trainTarget) {
        return UNIT.value.equals(trainTarget);
    }

    /**
     * 机构培训
     */
    public static boolean isOrgTraining(Integer trainTarget) {
        return ORG_TECH.value.equals(trainTarget) || ORG_CHECK.value.equals(trainTarget)
                || ORG_TECH_CHECK.value.equals(trainTarget);
    }

    /**
     * 放射卫生培训
     */
    public static boolean isRhoTraining(Integer trainTarget) {
        return RAY_MANGER.value.equals(trainTarget) || RAY_WORK.value.equals(trainTarget)
                || RAY_WORK_NON_MEDICAL.value.equals(trainTarget);
    }
}
