package cn.belrilia.radiationTraining.core.framework.utils;

import cn.hutool.core.codec.Base64;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

/**
 * RSA 工具类: a key pair per login form; the browser encrypts the password with the public key.
 */
public class RsaUtil {

    /**
     * A new key pair as Base64 text under publicKey and privateKey.
     */
    public static Map<String, String> genKeyPair() {
        KeyPair pair = SecureUtil.generateKeyPair("RSA", 1024);
        Map<String, String> keys = new HashMap<>();
        keys.put("publicKey", Base64.encode(pair.getPublic().getEncoded()));
        keys.put("privateKey", Base64.encode(pair.getPrivate().getEncoded()));
        return keys;
    }

    public static String encrypt(String content, String publicKey) {
        return new RSA(null, publicKey).encryptBase64(content, StandardCharsets.UTF_8, KeyType.PublicKey);
    }

    public static String decrypt(String content, String privateKey) {
        return new RSA(privateKey, null).decryptStr(content, KeyType.PrivateKey, StandardCharsets.UTF_8);
    }
}
