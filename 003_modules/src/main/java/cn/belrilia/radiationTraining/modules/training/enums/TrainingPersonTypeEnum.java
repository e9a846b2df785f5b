/*
 * Maps person type codes, which double as certificate type codes, to display names and to the code
 * sent to the supervisory platform. It also checks whether a list of codes all belongs to one
 * family. Every lookup goes through getByValue, a linear scan that returns null for an unknown or
 * null code. The public methods then answer null, the code itself, or false. The three family
 * lists split the seven constants into institution, occupational health and radiation groups.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 培训人员类型（证书类型）：value 为人员类型编码，tcode 为同步到监管平台时的证书类型编码
 */
@Getter
@AllArgsConstructor
public enum TrainingPersonTypeEnum {
    /**
     * The two institution types carry no platform code, so getTcode returns null for 100001 and
     * 100002, just as for unknown codes.
     */
    ORG_TECH("100001", "技术服务机构人员", null),
    ORG_CHECK("100002", "职业健康检查机构人员", null),
    MAIN_IN_CHARGE("200001", "主要负责人", "12"),
    HEALTH_ADMIN("200002", "职业卫生管理人员", "13"),
    RAY_MANGER("300001", "放射卫生防护管理人员", "21"),
    RAY_WORK("300002", "放射工作人员", "22"),
    RAY_WORK_NON_MEDICAL("300003", "非医用放射工作人员", "23");

    private final String value;
    private final String name;
    private final String tcode;

    private static final List<TrainingPersonTypeEnum> ORG_TYPES = Arrays.asList(ORG_TECH, ORG_CHECK);
    private static final List<TrainingPersonTypeEnum> HSE_TYPES = Arrays.asList(MAIN_IN_CHARGE, HEALTH_ADMIN);
    private static final List<TrainingPersonTypeEnum> RHO_TYPES = Arrays.asList(RAY_MANGER, RAY_WORK, RAY_WORK_NON_MEDICAL);

    private static TrainingPersonTypeEnum getByValue(String value) {
        for (TrainingPersonTypeEnum e : values()) {
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }

    /**
     * 人员类型名称，未知编码返回 null
     */
    public static String getNameByValue(String value) {
        TrainingPersonTypeEnum e = getByValue(value);
        return e == null ? null : e.name;
    }

    /**
     * 人员类型名称（证书、课程人员类型用），未知编码原样返回
     */
    public static String getNameByValue2(String value) {
        TrainingPersonTypeEnum e = getByValue(value);
        // Unlike getNameByValue, an unknown code such as 999999 comes back unchanged instead of as
        // null.
        return e == null ? value : e.name;
    }

    /**
     * 监管平台证书类型编码
     */
    public static String getTcode(String value) {
        TrainingPersonTypeEnum e = getByValue(value);
        return e == null ? null : e.tcode;
    }

    public static Boolean isOrgCodes(List<String> codes) {
        return allIn(codes, ORG_TYPES);
    }

    public static Boolean isHseCodes(List<String> codes) {
        return allIn(codes, HSE_TYPES);
    }

    public static Boolean isRhoCodes(List<String> codes) {
        return allIn(codes, RHO_TYPES);
    }

    /**
     * 编码非空且全部属于同一类人员类型
     */
    private static boolean allIn(List<String> codes, List<TrainingPersonTypeEnum> types) {
        if (codes == null || codes.isEmpty()) {
            return false;
        }
        for (String code : codes) {
            // An unknown code maps to null, which no family list contains. So [300001, 999999]
            // makes isRhoCodes false, while [300001, 300003] makes it true.
            if (!types.contains(getByValue(code))) {
                return false;
            }
        }
        return true;
    }
}
