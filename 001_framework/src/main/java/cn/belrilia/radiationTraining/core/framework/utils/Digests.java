/*
 * Makes random salts for password hashing from one SecureRandom shared by every call.
 */
package cn.belrilia.radiationTraining.core.framework.utils;

import cn.hutool.core.util.HexUtil;

import java.security.SecureRandom;

/**
 * 摘要工具类.
 */
public class Digests {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A new random password salt, 16 hex characters.
     */
    public static String salt() {
        // Eight random bytes become two hex digits each.
        byte[] bytes = new byte[8];
        RANDOM.nextBytes(bytes);
        return HexUtil.encodeHexStr(bytes);
    }
}
