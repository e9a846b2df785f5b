/*
 * Sorts industry codes into medical and non-medical. A code is medical when it starts with
 * MEDICAL_INDUSTRY_CODE. The list checks report whether any concrete code of each kind is present,
 * and a null or empty list gives false. Catch-all codes from InudstryAllCodeTypeEnum never count
 * as non-medical.
 */
package cn.belrilia.radiationTraining.modules.training.utils;

import cn.belrilia.radiationTraining.modules.training.enums.InudstryAllCodeTypeEnum;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import java.util.List;

/**
 * 行业类型工具：区分医疗行业（国民经济行业分类 Q84 卫生及其下级，如 Q841 医院）与非医行业，
 * 通用行业编码（InudstryAllCodeTypeEnum）两者都不算
 */
public class IndustryTypeUtils {

    /**
     * 医疗行业编码前缀
     */
    public static final String MEDICAL_INDUSTRY_CODE = "Q84";

    private IndustryTypeUtils() {
    }

    /**
     * 行业编码是否为医疗行业
     */
    public static boolean isMedicalIndustry(String industryCode) {
        // For example, Q84 and Q841 are medical, and Q83 is not.
        return StrUtil.startWith(industryCode, MEDICAL_INDUSTRY_CODE);
    }

    /**
     * 是否含有具体的医疗行业编码
     */
    public static boolean containMedicalIndustry(List<String> industryCodeList) {
        if (CollUtil.isEmpty(industryCodeList)) {
            return false;
        }
        return industryCodeList.stream().anyMatch(IndustryTypeUtils::isMedicalIndustry);
    }

    /**
     * 是否含有具体的非医行业编码
     */
    public static boolean containNonMedicalIndustry(List<String> industryCodeList) {
        if (CollUtil.isEmpty(industryCodeList)) {
            return false;
        }
        // A code counts as non-medical only if it is non-empty, lacks the Q84 prefix and is not a
        // catch-all value. A list of only catch-all codes therefore gives false.
        return industryCodeList.stream().anyMatch(code -> StrUtil.isNotEmpty(code)
                && !isMedicalIndustry(code)
                && !isAllCode(code));
    }

    private static boolean isAllCode(String code) {
        for (InudstryAllCodeTypeEnum e : InudstryAllCodeTypeEnum.values()) {
            if (e.getValue().equals(code)) {
                return true;
            }
        }
        return false;
    }
}
