package cn.belrilia.radiationTraining.core.framework.utils;

import java.security.SecureRandom;

import org.apache.shiro.crypto.hash.Sha256Hash;

/**
 * 通用工具类
 **/
public class CommonsUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 获取随机6位数字
     * @return int
     **/
    public static int getCode() {
        // 取值范围 100000 到 999998
        return RANDOM.nextInt(899999) + 100000;
    }

    /**
     * Returns a code of upper-case letters and digits drawn from RANDOM.
     */
    public static String randomCodeUpper(int length) {
        String base = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(base.charAt(RANDOM.nextInt(base.length())));
        }
        return sb.toString();
    }

    /**
     * 密码加密
     *
     * @param password
     * @param salt
     * @return java.lang.String
     **/
    public static String encryptPassword(String password,String salt){
        // The same salt and 1024 iterations must be used when checking a password, or the hashes
        // differ.
        return String.valueOf(new Sha256Hash(password,salt, 1024));
    }
}
