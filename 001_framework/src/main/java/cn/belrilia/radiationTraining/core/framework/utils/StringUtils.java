package cn.belrilia.radiationTraining.core.framework.utils;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ReUtil;

import java.util.Collection;
import java.util.Map;

/**
 * 字符串工具类: commons-lang3 StringUtils plus the project's own checks and helpers.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    private static final String MOBILE_REGEX = "^1[3-9]\\d{9}$";
    private static final String EMAIL_REGEX = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    /**
     * null, an empty collection, map or array, or an empty string.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(value) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean hasLength(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * 行政区域级别: area ids have 12 digits, and each level fills more of them. 330000000000 is 1
     * (province), 330100000000 is 2 (city), 330102000000 is 3 (district), 330102001000 is 4
     * (street) and any other id 5. null gives 0, above every province.
     */
    public static int getAreaLevel(Long areaId) {
        if (areaId == null || areaId == 0L) {
            return 0;
        }
        String code = rightPad(String.valueOf(areaId), 12, '0');
        if (code.endsWith("0000000000")) {
            return 1;
        }
        if (code.endsWith("00000000")) {
            return 2;
        }
        if (code.endsWith("000000")) {
            return 3;
        }
        if (code.endsWith("000")) {
            return 4;
        }
        return 5;
    }

    public static boolean checkMobile(String mobile) {
        return mobile != null && ReUtil.isMatch(MOBILE_REGEX, mobile);
    }

    public static boolean checkEmail(String email) {
        return email != null && ReUtil.isMatch(EMAIL_REGEX, email);
    }

    /**
     * The letters of an answer in upper case, for example "a、C" gives "AC".
     */
    public static String getLetter(String value) {
        return value == null ? null : value.replaceAll("[^A-Za-z]", "").toUpperCase();
    }

    /**
     * A new unique user name: the prefix followed by a random number.
     */
    public static String generateUsername(String prefix) {
        return prefix + IdUtil.getSnowflakeNextIdStr();
    }

    public static String generateUsername() {
        return generateUsername("u");
    }

    /**
     * Masks the middle of a user name or number, for example 13812345678 gives 138****5678.
     */
    public static String desensitizationUsernameNumber(String value) {
        if (isEmpty(value) || value.length() < 3) {
            return value;
        }
        int keep = value.length() >= 7 ? 3 : 1;
        int tail = value.length() >= 7 ? 4 : 1;
        return value.substring(0, keep) + repeat('*', value.length() - keep - tail) + value.substring(value.length() - tail);
    }

    /**
     * Keeps the first character of a name, for example 张三丰 gives 张**.
     */
    public static String desensitizationName(String name) {
        if (isEmpty(name)) {
            return name;
        }
        return name.charAt(0) + repeat('*', name.length() - 1);
    }

    /**
     * Keeps the first and last four characters of a certificate number.
     */
    public static String desensitizationCertificateNumber(String number) {
        if (isEmpty(number) || number.length() <= 8) {
            return number;
        }
        return number.substring(0, 4) + repeat('*', number.length() - 8) + number.substring(number.length() - 4);
    }
}
