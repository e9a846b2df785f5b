package cn.belrilia.radiationTraining.core.framework.utils;

import cn.belrilia.framework.core.utils.SpringUtils;
import cn.hutool.crypto.SecureUtil;

import java.nio.charset.StandardCharsets;

import org.springframework.core.env.Environment;

/**
 * AES 工具类: AES/ECB/PKCS5Padding with Base64 text. The one-argument forms use the key of the
 * aes.key setting, which the single sign-on systems share.
 */
public class AesUtil {

    public static String encrypt(String content) {
        return encrypt(content, defaultKey());
    }

    public static String encrypt(String content, String key) {
        return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).encryptBase64(content, StandardCharsets.UTF_8);
    }

    /**
     * The plain text, or null when the content is not a cipher text of the key.
     */
    public static String decrypt(String content) {
        return decrypt(content, defaultKey());
    }

    public static String decrypt(String content, String key) {
        try {
            return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).decryptStr(content, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String defaultKey() {
        return SpringUtils.getBean(Environment.class).getRequiredProperty("aes.key");
    }
}
