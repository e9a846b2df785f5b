package cn.belrilia.radiationTraining.modules.www;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cn.belrilia.radiationTraining.core.framework.RedisKey;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.lettuce.core.RedisClient;
import io.lettuce.core.api.StatefulRedisConnection;
import io.lettuce.core.api.sync.RedisCommands;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;

import org.apache.shiro.crypto.hash.Sha256Hash;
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
 * Calls the running www-web (bin/start.sh, port 8012) over HTTP as the website does, and signs users
 * in the ways www-web offers: a personal user registered by the phone sign-in and signed in by
 * password, a company (unit) user signed in by the single sign-on with a sign from the CAS stand-in.
 * Settings: WWW_URL, STANDINS_URL, DB_* and REDIS_* as the programs read them.
 */
public final class WwwClient {

    static final String WWW = env("WWW_URL", "http://127.0.0.1:8012");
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

    private WwwClient() {
    }

    static String env(String name, String fallback) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** a number unique enough for test data (names, phones, ids) */
    static long unique() {
        return System.currentTimeMillis() % 100_000_000L * 100 + ThreadLocalRandom.current().nextInt(100);
    }

    static MultiValueMap<String, Object> form(Object... pairs) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add((String) pairs[i], pairs[i + 1]);
        }
        return form;
    }

    /** POST of form fields (or multipart parts) with the token header when given */
    static JsonNode post(String path, String token, MultiValueMap<String, Object> form) {
        HttpHeaders headers = headers(token);
        boolean multipart = form.values().stream().flatMap(java.util.List::stream)
                .anyMatch(v -> v instanceof org.springframework.core.io.Resource);
        headers.setContentType(multipart ? MediaType.MULTIPART_FORM_DATA : MediaType.APPLICATION_FORM_URLENCODED);
        return body(REST.exchange(WWW + path, HttpMethod.POST, new HttpEntity<>(form, headers), String.class));
    }

    /** POST of a JSON body */
    static JsonNode postJson(String path, String token, Object body) {
        HttpHeaders headers = headers(token);
        headers.setContentType(MediaType.APPLICATION_JSON);
        return body(REST.exchange(WWW + path, HttpMethod.POST, new HttpEntity<>(body, headers), String.class));
    }

    /** GET with query parameters */
    static JsonNode get(String path, String token, Object... query) {
        UriComponentsBuilder uri = UriComponentsBuilder.fromHttpUrl(WWW + path);
        for (int i = 0; i < query.length; i += 2) {
            uri.queryParam((String) query[i], java.net.URLEncoder.encode(String.valueOf(query[i + 1]), java.nio.charset.StandardCharsets.UTF_8));
        }
        return body(REST.exchange(uri.build(true).toUri(), HttpMethod.GET, new HttpEntity<>(headers(token)), String.class));
    }

    private static HttpHeaders headers(String token) {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.set("token", token);
        }
        return headers;
    }

    static JsonNode body(ResponseEntity<String> response) {
        try {
            return response.getBody() == null ? JSON.nullNode() : JSON.readTree(response.getBody());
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

    /** runs one command on the Redis that the programs use */
    static String redis(Function<RedisCommands<String, String>, String> command) {
        RedisClient client = RedisClient.create("redis://" + env("REDIS_HOST", "127.0.0.1") + ":" + env("REDIS_PORT", "6379"));
        try (StatefulRedisConnection<String, String> connection = client.connect()) {
            return command.apply(connection.sync());
        } finally {
            client.shutdown();
        }
    }

    /** a picture code (captcha) for key, read from where www-web keeps it, as the user reads it */
    static String vcode(String key) {
        ok(post("/login/sendVcode", null, form("key", key)));
        String answer = redis(redis -> redis.get(RedisKey.getVCodeKey(key)));
        assertNotNull(answer);
        return answer;
    }

    static JsonNode loginByPassword(String username, String password, int userType) {
        String key = "t" + unique();
        return post("/login/password", null, form("username", username, "password", password,
                "userType", userType, "key", key, "vode", vcode(key)));
    }

    /**
     * Registers a personal user as www-web does on a first phone sign-in: the SMS code, which no
     * program here sends, is put where the sign-in reads it, hashed as the sign-in checks it. Then
     * signs it in by password (the default password is the phone's last six digits). Returns the
     * login data (principal, token, refreshToken).
     */
    static JsonNode registerPersonal(String phone) {
        redis(redis -> redis.set(RedisKey.getLoginCodeKey(phone), new Sha256Hash("123456", phone, 1024).toHex()));
        ok(post("/login/code", null, form("phone", phone, "code", "123456")));
        return ok(loginByPassword(phone, phone.substring(5, 11), 1));
    }

    static String newPhone() {
        return "139" + String.format("%08d", unique() % 100_000_000L);
    }

    /** a sign of the CAS stand-in for the given fields */
    static String casSign(Object... fields) {
        UriComponentsBuilder uri = UriComponentsBuilder.fromHttpUrl(STANDINS + "/cas/sign");
        for (int i = 0; i < fields.length; i += 2) {
            uri.queryParam((String) fields[i], java.net.URLEncoder.encode(String.valueOf(fields[i + 1]), java.nio.charset.StandardCharsets.UTF_8));
        }
        String sign = REST.getForObject(uri.build(true).toUri(), String.class);
        assertNotNull(sign);
        return sign;
    }

    /**
     * Puts a company in the occupational-health platform's company table (hse_company, which that
     * outside platform fills) with the given source type: 1 unit, 2 organisation, 3 radiation unit.
     */
    static long platformCompany(String name, String creditCode, int syncSourceType) throws SQLException {
        long id = unique();
        sql("INSERT INTO hse_company (id, name, unified_social_cc, area_id, supervision_area_id, industry_category, "
                + "company_contact_tel, occ_manager_name, register_address, belong_type, sync_source_type, is_test, is_valid) "
                + "VALUES (?, ?, ?, 330106000000, 330106000000, 1, '0571-88888888', 'Manager', 'Hangzhou', 0, ?, 0, 1)",
                id, name, creditCode, syncSourceType);
        return id;
    }

    /** runs an SQL statement on the system's database and gives the first column of its first row, if any */
    static Object sql(String statement, Object... args) throws SQLException {
        String url = "jdbc:mariadb://" + env("DB_HOST", "127.0.0.1") + ":" + env("DB_PORT", "3306") + "/"
                + env("DB_NAME", "radiation_training");
        try (Connection connection = DriverManager.getConnection(url, env("DB_USERNAME", "root"), env("DB_PASSWORD", ""));
             PreparedStatement statementObject = connection.prepareStatement(statement)) {
            for (int i = 0; i < args.length; i++) {
                statementObject.setObject(i + 1, args[i]);
            }
            if (!statementObject.execute()) {
                return statementObject.getUpdateCount();
            }
            try (java.sql.ResultSet rows = statementObject.getResultSet()) {
                return rows.next() ? rows.getObject(1) : null;
            }
        }
    }

    /** signs a company (unit) user in by the unit single sign-on; it is registered on its first sign-in */
    static JsonNode registerCompany() throws SQLException {
        long n = unique();
        String name = "TestUnit" + n;
        String creditCode = "91330106" + n;
        long token = platformCompany(name, creditCode, 1);
        String sign = casSign("username", "unit" + n, "name", name, "creditCode", creditCode,
                "areaId", 330106000000L, "token", token, "isTest", 0, "redirectUrl", "/corp");
        return ok(post("/login/cas", null, form("sign", sign)));
    }

    static String token(JsonNode loginData) {
        return loginData.path("token").asText();
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
