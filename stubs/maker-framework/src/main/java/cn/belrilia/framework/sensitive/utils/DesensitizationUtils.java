package cn.belrilia.framework.sensitive.utils;

import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.hutool.core.util.DesensitizedUtil;

/**
 * Stand-in for the maker's masking helper (not served by any registry): masks a value by its kind,
 * for example 13812345678 becomes 138****5678.
 */
public class DesensitizationUtils {

    private DesensitizationUtils() {
    }

    public static String desensitized(String value, DesensitizationType type) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        switch (type) {
            case NAME:
                return DesensitizedUtil.chineseName(value);
            case MOBILE_PHONE:
                return DesensitizedUtil.mobilePhone(value);
            case ID_CARD:
                return DesensitizedUtil.idCardNum(value, 1, 2);
            case EMAIL:
                return DesensitizedUtil.email(value);
            default:
                return DesensitizedUtil.password(value);
        }
    }
}
