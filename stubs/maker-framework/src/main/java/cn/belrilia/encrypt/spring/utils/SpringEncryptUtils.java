package cn.belrilia.encrypt.spring.utils;

import cn.belrilia.framework.core.utils.SpringUtils;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.AES;

import java.nio.charset.StandardCharsets;

import org.springframework.core.env.Environment;

/**
 * Stand-in for the maker's stored-field encryption (not served by any registry): AES with the key
 * set in the encrypt.key setting (16, 24 or 32 characters), Base64 text.
 */
public class SpringEncryptUtils {

    private SpringEncryptUtils() {
    }

    public static String encrypt(String value) {
        return value == null ? null : aes().encryptBase64(value);
    }

    public static String decrypt(String value) {
        return value == null ? null : aes().decryptStr(value);
    }

    private static AES aes() {
        String key = SpringUtils.getBean(Environment.class).getRequiredProperty("encrypt.key");
        return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8));
    }
}
