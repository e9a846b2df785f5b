package cn.belrilia.radiationTraining.modules.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.concurrent.ThreadLocalRandom;

import org.springframework.core.io.ByteArrayResource;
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
 * Calls the running admin-web (bin/start.sh, port 8010, /admin) over HTTP as the admin front end
 * does, signed in by the single sign-on: a sign from the CAS stand-in (outside-standins) for one of
 * the maker stand-in's organisation users (zjs001/1001 may do everything, xihu01/1002 only view).
 * Settings: ADMIN_URL, STANDINS_URL and the DB_* settings the programs read.
 */
public final class AdminClient {

    static final String ADMIN = env("ADMIN_URL", "http://127.0.0.1:8010/admin");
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

    /** the JWT of the signed-in admin (null: calls without a token) */
    final String token;
    final String refreshToken;
    /** the admin's id (sys_admin), which forms send as loginUserId */
    final long id;

    private AdminClient(String token, String refreshToken, long id) {
        this.token = token;
        this.refreshToken = refreshToken;
        this.id = id;
    }

    static String env(String name, String fallback) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** a number unique enough for test data (names, codes) */
    static long unique() {
        return System.currentTimeMillis() % 100_000_000L * 100 + ThreadLocalRandom.current().nextInt(100);
    }

    /** the sign the outside single sign-on system makes: extra fields as name, value pairs */
    static String casSign(String username, String token, String... extra) {
        UriComponentsBuilder url = UriComponentsBuilder.fromHttpUrl(STANDINS + "/cas/sign")
                .queryParam("username", username).queryParam("token", token).queryParam("redirectUrl", "/");
        for (int i = 0; i < extra.length; i += 2) {
            url.queryParam(extra[i], extra[i + 1]);
        }
        return REST.getForObject(url.build().encode().toUri(), String.class);
    }

    /** POST /login/cas with the sign; the reply as it comes */
    static JsonNode loginByCas(String sign) {
        return anonymous().postForm("/login/cas", "sign", sign);
    }

    static AdminClient signIn(String username, String orgUserId) {
        JsonNode data = ok(loginByCas(casSign(username, orgUserId)));
        return new AdminClient(data.path("token").asText(), data.path("refreshToken").asText(),
                data.path("principal").path("user").path("id").asLong());
    }

    /** zjs001: every permission */
    static AdminClient admin() {
        return signIn("zjs001", "1001");
    }

    static AdminClient anonymous() {
        return new AdminClient(null, null, 0);
    }

    AdminClient withToken(String newToken) {
        return new AdminClient(newToken, refreshToken, id);
    }

    /** the reply's data, after checking that the call succeeded */
    static JsonNode ok(JsonNode reply) {
        assertEquals(200, reply.path("code").asInt(), () -> "call failed: " + reply);
        return reply.path("data");
    }

    /** GET with query parameters as name, value pairs */
    JsonNode get(String path, Object... params) {
        return exchange(HttpMethod.GET, url(path, params), new HttpEntity<>(headers()));
    }

    /** POST of a JSON body (a JSON text or an object) */
    JsonNode post(String path, Object body) {
        HttpHeaders headers = headers();
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            String text = body instanceof String ? (String) body : JSON.writeValueAsString(body);
            return exchange(HttpMethod.POST, url(path), new HttpEntity<>(text, headers));
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** POST of form fields as name, value pairs */
    JsonNode postForm(String path, Object... fields) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            form.add((String) fields[i], String.valueOf(fields[i + 1]));
        }
        HttpHeaders headers = headers();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return exchange(HttpMethod.POST, url(path), new HttpEntity<>(form, headers));
    }

    /** multipart POST of one file part named "file" and further fields as name, value pairs */
    JsonNode upload(String path, String fileName, byte[] content, Object... fields) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("file", new ByteArrayResource(content) {
            @Override
            public String getFilename() {
                return fileName;
            }
        });
        HttpHeaders headers = headers();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        return exchange(HttpMethod.POST, url(path, fields), new HttpEntity<>(form, headers));
    }

    /** a GET as it comes back (status, headers, body), for refusals and file downloads */
    ResponseEntity<byte[]> raw(String path, Object... params) {
        return REST.exchange(url(path, params), HttpMethod.GET, new HttpEntity<>(headers()), byte[].class);
    }

    private HttpHeaders headers() {
        HttpHeaders headers = new HttpHeaders();
        if (token != null) {
            headers.set("token", token);
        }
        return headers;
    }

    private static java.net.URI url(String path, Object... params) {
        UriComponentsBuilder url = UriComponentsBuilder.fromHttpUrl(path.startsWith("http") ? path : ADMIN + path);
        for (int i = 0; i < params.length; i += 2) {
            url.queryParam((String) params[i], params[i + 1]);
        }
        return url.build().encode().toUri();
    }

    private static JsonNode exchange(HttpMethod method, java.net.URI url, HttpEntity<?> entity) {
        ResponseEntity<String> response = REST.exchange(url, method, entity, String.class);
        try {
            String body = response.getBody();
            return body == null || body.isEmpty() ? JSON.createObjectNode() : JSON.readTree(body);
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            throw new IllegalStateException(method + " " + url + " gave " + response.getStatusCode() + ": " + response.getBody(), e);
        }
    }

    /**
     * The areas of the maker stand-in's organisations (province .. street), as the area directory
     * holds them; no admin endpoint writes areas.
     */
    static void seedAreas() {
        sql("INSERT IGNORE INTO sys_area (id, pid, name, level, province_id, province_name, city_id, city_name, area_id,"
                + " area_name, street_id, street_name) VALUES"
                + " (330000000000, 0, '浙江省', 1, 330000000000, '浙江省', NULL, NULL, NULL, NULL, NULL, NULL),"
                + " (330100000000, 330000000000, '杭州市', 2, 330000000000, '浙江省', 330100000000, '杭州市', NULL, NULL, NULL, NULL),"
                + " (330106000000, 330100000000, '西湖区', 3, 330000000000, '浙江省', 330100000000, '杭州市', 330106000000, '西湖区', NULL, NULL),"
                + " (330106001000, 330106000000, '北山街道', 4, 330000000000, '浙江省', 330100000000, '杭州市', 330106000000, '西湖区',"
                + " 330106001000, '北山街道')");
    }

    /** a small PNG image whose bytes differ from run to run */
    static byte[] png() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, (int) (unique() & 0xFFFFFF));
        image.setRGB(1, 1, ThreadLocalRandom.current().nextInt(0xFFFFFF));
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** writes a row that no admin endpoint creates, in the database the services use */
    static void sql(String statement, Object... args) {
        value(statement, args);
    }

    /** runs a statement on the services' database: the first column of its first row, if any */
    static Object value(String statement, Object... args) {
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
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
