package cn.belrilia.radiationTraining.standins.cas;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the outside single sign-on (CAS) system that hands a signed-in user over to the
 * admin and www programs (POST /admin/login/cas, www's /login/cas, /login/rayCas, /login/orgCas with
 * a "sign"). The sign is the JSON of the user's fields encrypted as AesUtil does (AES/ECB/PKCS5Padding,
 * Base64) under the key the systems share (aes.key).
 * <p>
 * GET /cas/sign?username=zjs001&amp;token=1001&amp;redirectUrl=/ answers the sign as plain text. Every
 * request parameter except {@code key} goes into the JSON (so callers add name, creditCode, areaId,
 * isTest ... as they need); {@code time} is the current time in milliseconds unless given. {@code key}
 * is the AES key, by default {@value #DEFAULT_KEY} (the aes.key default of the programs).
 */
@RestController
@RequestMapping("/cas")
public class CasSignController {

    public static final String DEFAULT_KEY = "rt-local-cas-key";

    private final ObjectMapper objectMapper = new ObjectMapper();

    @GetMapping(value = "/sign", produces = "text/plain;charset=UTF-8")
    public String sign(@RequestParam Map<String, String> params) throws JsonProcessingException, GeneralSecurityException {
        Map<String, String> fields = new LinkedHashMap<>(params);
        String key = fields.remove("key");
        Map<String, Object> json = new LinkedHashMap<>(fields);
        String time = fields.get("time");
        json.put("time", time == null || time.isEmpty() ? System.currentTimeMillis() : Long.parseLong(time));
        return encrypt(objectMapper.writeValueAsString(json), key == null || key.isEmpty() ? DEFAULT_KEY : key);
    }

    private static String encrypt(String content, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }
}
