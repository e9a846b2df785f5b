/*
 * Matching rules for course validation. checkTTTypeAndPT compares a group's training-target type
 * with a course's person types. checkPtAndIndustry compares person types with the course's
 * industry codes, using IndustryTypeUtils. Both only return a boolean and leave reporting the
 * mismatch to the caller.
 */
package cn.belrilia.radiationTraining.modules.training.utils;

import cn.belrilia.radiationTraining.modules.training.enums.GroupTrainingTartgetTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.InudstryAllCodeTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import java.util.List;

/**
 * 人员类型校验工具：课程的人员类型与课程组培训对象类型、课程行业是否匹配
 */
public class PersonTypeUtils {

    private PersonTypeUtils() {
    }

    /**
     * 课程组培训对象类型与课程人员类型是否匹配：
     * 用人单位（200000）要求课程含用人单位人员类型（2xxxxx），医用/非医用放射工作人员要求课程含同一人员类型。
     *
     * @param trainingTargetType 课程组培训对象类型（GroupTrainingTartgetTypeEnum）
     * @param personTypeList     课程人员类型（TrainingPersonTypeEnum）
     */
    public static boolean checkTTTypeAndPT(String trainingTargetType, List<String> personTypeList) {
        // No target type means no restriction, so this returns true even when the person-type list
        // is empty. A target type with no person types fails.
        if (StrUtil.isEmpty(trainingTargetType)) {
            return true;
        }
        if (CollUtil.isEmpty(personTypeList)) {
            return false;
        }
        // For the unit target, either MAIN_IN_CHARGE or HEALTH_ADMIN is enough. Every other target
        // must appear verbatim among the person types.
        if (GroupTrainingTartgetTypeEnum.UNIT.getValue().equals(trainingTargetType)) {
            return personTypeList.stream().anyMatch(pt ->
                    TrainingPersonTypeEnum.MAIN_IN_CHARGE.getValue().equals(pt)
                            || TrainingPersonTypeEnum.HEALTH_ADMIN.getValue().equals(pt));
        }
        return personTypeList.contains(trainingTargetType);
    }

    /**
     * 专业课人员类型与行业是否匹配：医用放射工作人员需有医疗行业，非医用放射工作人员需有非医行业（通用行业均可）。
     *
     * @param personTypeList 课程人员类型
     * @param industryList   课程行业编码
     */
    public static boolean checkPtAndIndustry(List<String> personTypeList, List<String> industryList) {
        // No person types means there is nothing to check. The ALL catch-all code satisfies both
        // rules below.
        if (CollUtil.isEmpty(personTypeList)) {
            return true;
        }
        boolean all = CollUtil.contains(industryList, InudstryAllCodeTypeEnum.ALL.getValue());
        // RAY_WORK needs ALL, ALL_MEDICAL or a concrete Q84-prefixed code, so [Q841] passes and a
        // list of only non-Q84 codes fails. The next rule mirrors this with ALL_NON_MEDICAL. A
        // course holding both person types must pass both rules.
        if (personTypeList.contains(TrainingPersonTypeEnum.RAY_WORK.getValue())
                && !all
                && !CollUtil.contains(industryList, InudstryAllCodeTypeEnum.ALL_MEDICAL.getValue())
                && !IndustryTypeUtils.containMedicalIndustry(industryList)) {
            return false;
        }
        if (personTypeList.contains(TrainingPersonTypeEnum.RAY_WORK_NON_MEDICAL.getValue())
                && !all
                && !CollUtil.contains(industryList, InudstryAllCodeTypeEnum.ALL_NON_MEDICAL.getValue())
                && !IndustryTypeUtils.containNonMedicalIndustry(industryList)) {
            return false;
        }
        return true;
    }
}
