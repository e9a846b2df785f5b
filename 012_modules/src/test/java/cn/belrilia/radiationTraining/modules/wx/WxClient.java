package cn.belrilia.radiationTraining.modules.wx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.utils.RsaUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.lettuce.core.RedisClient;
import io.lettuce.core.api.StatefulRedisConnection;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.core.io.Resource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Calls the running wx-web (bin/start.sh, port 8011) over HTTP as the mini-program does, and
 * registers and signs in users the way wx-web offers: the phone code comes from the SMS gateway
 * stand-in, the picture code from where wx-web keeps it, passwords go RSA-encrypted with the
 * public key of the form. Each call comes from its own client address (X-Forwarded-For), as many
 * phones would, so the per-address request limits of one call do not meet another's.
 * Settings: WX_URL, STANDINS_URL, REDIS_HOST, REDIS_PORT.
 */
final class WxClient {

    static final String WX = env("WX_URL", "http://127.0.0.1:8011");
    static final String STANDINS = env("STANDINS_URL", "http://127.0.0.1:8090");
    static final ObjectMapper JSON = new ObjectMapper();
    static final RestTemplate REST = new RestTemplate();

    static {
        REST.setErrorHandler(new DefaultResponseErrorHandler() {
            @Override
            public boolean hasError(ClientHttpResponse response) {
                return false;
            }
        });
    }

    private WxClient() {
    }

    static String env(String name, String fallback) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** a number unique enough for test data */
    static long unique() {
        return System.currentTimeMillis() % 100_000_000L * 100 + ThreadLocalRandom.current().nextInt(100);
    }

    static String newPhone() {
        return "138" + String.format("%08d", unique() % 100_000_000L);
    }

    /** a resident ID card number (valid check digit) unique enough for test data */
    static String newIdCard() {
        String body = "330106" + "19" + String.format("%02d", 60 + (int) (unique() % 40)) + "0101"
                + String.format("%03d", (int) (unique() % 1000));
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static MultiValueMap<String, Object> form(Object... pairs) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add((String) pairs[i], pairs[i + 1]);
        }
        return form;
    }

    /** POST of form fields (or multipart parts when a part is a Resource) */
    static JsonNode post(String path, String token, MultiValueMap<String, Object> form) {
        HttpHeaders headers = headers(token);
        boolean multipart = form.values().stream().flatMap(List::stream).anyMatch(v -> v instanceof Resource);
        headers.setContentType(multipart ? MediaType.MULTIPART_FORM_DATA : MediaType.APPLICATION_FORM_URLENCODED);
        return body(REST.exchange(WX + path, HttpMethod.POST, new HttpEntity<>(form, headers), String.class));
    }

    /** POST of a JSON body */
    static JsonNode postJson(String path, String token, Object body) {
        HttpHeaders headers = headers(token);
        headers.setContentType(MediaType.APPLICATION_JSON);
        return body(REST.exchange(WX + path, HttpMethod.POST, new HttpEntity<>(body, headers), String.class));
    }

    /** GET with query parameters */
    static JsonNode get(String path, String token, Object... query) {
        UriComponentsBuilder uri = UriComponentsBuilder.fromHttpUrl(WX + path);
        for (int i = 0; i < query.length; i += 2) {
            uri.queryParam((String) query[i], query[i + 1]);
        }
        return body(REST.exchange(uri.build().encode().toUri(), HttpMethod.GET, new HttpEntity<>(headers(token)), String.class));
    }

    /** when set, every call comes from this client address (to meet a per-address limit) */
    static String clientAddress;

    private static HttpHeaders headers(String token) {
        HttpHeaders headers = new HttpHeaders();
        ThreadLocalRandom random = ThreadLocalRandom.current();
        headers.set("X-Forwarded-For", clientAddress != null ? clientAddress
                : "10." + random.nextInt(256) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254)));
        if (token != null) {
            headers.set("token", token);
        }
        return headers;
    }

    /** the reply as JSON; an empty body (a call the token filter refused) is a missing node */
    static JsonNode body(ResponseEntity<String> response) {
        try {
            return response.getBody() == null ? JSON.missingNode() : JSON.readTree(response.getBody());
        } catch (IOException e) {
            throw new IllegalStateException(response.getStatusCode() + " " + response.getBody(), e);
        }
    }

    /** asserts a successful ResponseData and gives its data */
    static JsonNode ok(JsonNode reply) {
        assertEquals(200, reply.path("code").asInt(), reply.toString());
        return reply.path("data");
    }

    /** asserts a failed ResponseData and gives its message */
    static String failed(JsonNode reply) {
        assertEquals(false, reply.path("success").asBoolean(true), reply.toString());
        return reply.path("msg").asText();
    }

    /** asserts that the token filter refused the call without a token: 401 is answered */
    static void refused(JsonNode reply) {
        assertEquals(401, reply.path("code").asInt(), reply.toString());
    }

    static String redis(String key) {
        RedisClient client = RedisClient.create("redis://" + env("REDIS_HOST", "127.0.0.1") + ":" + env("REDIS_PORT", "6379"));
        try (StatefulRedisConnection<String, String> connection = client.connect()) {
            return connection.sync().get(key);
        } finally {
            client.shutdown();
        }
    }

    /** the RSA public key of a form, kept by wx-web under uuid: {uuid, publicKey} */
    static String[] publicKey() {
        String uuid = "u" + unique();
        String publicKey = ok(postJson("/login/getPublicKey", null, map("uuid", uuid))).asText();
        return new String[]{uuid, publicKey};
    }

    static String rsa(String publicKey, String text) {
        return RsaUtil.encrypt(text, publicKey);
    }

    /**
     * The code of the count-th message that the SMS gateway stand-in received for the phone (sys-service
     * sends it off the request thread, so this waits for it).
     */
    static String smsCode(String phone, int count) {
        return code(STANDINS + "/sms/messages?mobile=" + phone, count, "content", "验证码是?[:：]\\s*([A-Za-z0-9]{6})");
    }

    /** the code of the count-th mail that the SMTP stand-in received for the address */
    static String mailCode(String email, int count) {
        return code(STANDINS + "/mail/messages?to=" + email, count, "body", "验证码是?[:：]\\s*([A-Za-z0-9]{6})");
    }

    private static String code(String url, int count, String field, String pattern) {
        JsonNode messages = JSON.missingNode();
        for (int i = 0; i < 50 && messages.size() < count; i++) {
            messages = body(REST.getForEntity(url, String.class));
            if (messages.size() < count) {
                sleep();
            }
        }
        assertTrue(messages.size() >= count, "no message " + count + " at " + url + ": " + messages);
        Matcher matcher = Pattern.compile(pattern).matcher(messages.get(count - 1).path(field).asText());
        assertTrue(matcher.find(), messages.toString());
        return matcher.group(1);
    }

    private static void sleep() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** registers a personal user by phone code and password (UserRegisterController) */
    static void register(String phone, String password) {
        assertTrue(ok(postJson("/register/sendMobileCode/Register", null, map("phone", phone))).asBoolean());
        String[] key = publicKey();
        ok(postJson("/register/user/p", null, map("phone", phone, "password", rsa(key[1], password),
                "vcode", smsCode(phone, 1), "uuid", key[0])));
    }

    /** a picture code for key, read from where wx-web keeps it, as the user reads the picture */
    static String vcode(String key) {
        ok(post("/login/sendVcode", null, form("key", key)));
        String answer = redis(RedisKey.getVCodeKey(key));
        assertNotNull(answer);
        return answer;
    }

    /** the password sign-in of the web page (LoginController) */
    static JsonNode login(String phone, String password) {
        String key = "k" + unique();
        String code = vcode(key);
        String[] form = publicKey();
        return postJson("/login/web/password", null, map("username", phone, "password", rsa(form[1], password),
                "uuid", form[0], "key", key, "code", code));
    }

    /** a newly registered and signed-in user: its login data (user, token, refreshToken) */
    static JsonNode newUser(String phone) {
        register(phone, PASSWORD);
        return ok(login(phone, PASSWORD));
    }

    static final String PASSWORD = "Train@2024";

    static String token(JsonNode login) {
        return login.path("token").asText();
    }
}
