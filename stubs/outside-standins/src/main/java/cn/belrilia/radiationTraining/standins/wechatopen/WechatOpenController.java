package cn.belrilia.radiationTraining.standins.wechatopen;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Stands in for WeChat's servers as the public website's sign-in calls them (www-web's
 * WXLoginController and WXappletMobileController, settings wx.open.connect_url and wx.open.api_url):
 * <ul>
 * <li>GET /wechatopen/connect/qrconnect: the open platform's QR sign-in page. The stand-in takes the
 * scan as confirmed at once and redirects to redirect_uri with a one-time code and the state. The
 * optional parameter {@code user} names the WeChat user (same user, same openid); without it each
 * call is a new user.</li>
 * <li>GET /wechatopen/sns/oauth2/access_token: a code for an access token and the user's openid.</li>
 * <li>GET /wechatopen/sns/userinfo: the user's profile for an access token and openid.</li>
 * <li>GET /wechatopen/sns/jscode2session: a mini-program login code for openid and session_key.</li>
 * <li>POST /wechatopen/applet/login: stands in for the mini-program client (wx.login and
 * wx.getUserInfo): a login code and the user's profile encrypted with that code's session_key
 * (AES-128-CBC, PKCS#7 padding, Base64), as the client would hand them to the back end.</li>
 * </ul>
 * Unknown codes and tokens get WeChat's error replies (errcode 40029 / 40001). Nothing is kept
 * across restarts.
 */
@RestController
@RequestMapping("/wechatopen")
public class WechatOpenController {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final ObjectMapper objectMapper = new ObjectMapper();

    /** one-time codes (web and mini-program) to the user they were issued for */
    private final Map<String, WxUser> codes = new ConcurrentHashMap<>();

    /** access tokens to their user */
    private final Map<String, WxUser> tokens = new ConcurrentHashMap<>();

    /** users by the name the caller gave */
    private final Map<String, WxUser> users = new ConcurrentHashMap<>();

    @GetMapping("/connect/qrconnect")
    public ResponseEntity<Void> qrconnect(@RequestParam("appid") String appid,
                                          @RequestParam("redirect_uri") String redirectUri,
                                          @RequestParam(name = "state", required = false) String state,
                                          @RequestParam(name = "user", required = false) String user) {
        String code = issueCode(user(user));
        URI target = UriComponentsBuilder.fromUriString(redirectUri)
                .queryParam("code", code)
                .queryParam("state", state == null ? "" : state)
                .build().encode().toUri();
        return ResponseEntity.status(HttpStatus.FOUND).location(target).build();
    }

    @GetMapping("/sns/oauth2/access_token")
    public Map<String, Object> accessToken(@RequestParam("appid") String appid,
                                           @RequestParam("secret") String secret,
                                           @RequestParam("code") String code) {
        WxUser user = codes.remove(code);
        if (user == null) {
            return error(40029, "invalid code");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("access_token", token);
        reply.put("expires_in", 7200);
        reply.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        reply.put("openid", user.openid);
        reply.put("scope", "snsapi_login");
        reply.put("unionid", user.unionid);
        return reply;
    }

    @GetMapping("/sns/userinfo")
    public Map<String, Object> userinfo(@RequestParam("access_token") String accessToken,
                                        @RequestParam("openid") String openid) {
        WxUser user = tokens.get(accessToken);
        if (user == null || !user.openid.equals(openid)) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("openid", user.openid);
        reply.put("nickname", user.nickname);
        reply.put("sex", 1);
        reply.put("province", "Zhejiang");
        reply.put("city", "Hangzhou");
        reply.put("country", "CN");
        reply.put("headimgurl", "");
        reply.put("privilege", new String[0]);
        reply.put("unionid", user.unionid);
        return reply;
    }

    @GetMapping("/sns/jscode2session")
    public Map<String, Object> jscode2session(@RequestParam("appid") String appid,
                                              @RequestParam("secret") String secret,
                                              @RequestParam("js_code") String jsCode) {
        WxUser user = codes.remove(jsCode);
        if (user == null) {
            return error(40029, "invalid code");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("openid", user.openid);
        reply.put("session_key", user.sessionKey);
        reply.put("unionid", user.unionid);
        return reply;
    }

    @PostMapping("/applet/login")
    public Map<String, Object> appletLogin(@RequestParam(name = "appid", required = false) String appid,
                                           @RequestParam(name = "user", required = false) String user) throws Exception {
        WxUser wxUser = user(user);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("openId", wxUser.openid);
        info.put("nickName", wxUser.nickname);
        info.put("gender", 1);
        info.put("language", "zh_CN");
        info.put("city", "Hangzhou");
        info.put("province", "Zhejiang");
        info.put("country", "CN");
        info.put("avatarUrl", "");
        info.put("unionId", wxUser.unionid);
        Map<String, Object> watermark = new LinkedHashMap<>();
        watermark.put("appid", appid);
        watermark.put("timestamp", System.currentTimeMillis() / 1000);
        info.put("watermark", watermark);

        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(wxUser.sessionKey), "AES"),
                new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(objectMapper.writeValueAsString(info).getBytes(StandardCharsets.UTF_8));

        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", issueCode(wxUser));
        reply.put("encryptedData", Base64.getEncoder().encodeToString(encrypted));
        reply.put("iv", Base64.getEncoder().encodeToString(iv));
        return reply;
    }

    private WxUser user(String name) {
        if (!StringUtils.hasText(name)) {
            return new WxUser(UUID.randomUUID().toString().replace("-", ""));
        }
        return users.computeIfAbsent(name, WxUser::new);
    }

    private String issueCode(WxUser user) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, user);
        return code;
    }

    private static Map<String, Object> error(int errcode, String errmsg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errcode", errcode);
        reply.put("errmsg", errmsg);
        return reply;
    }

    /** a WeChat user as the stand-in knows it */
    private static final class WxUser {
        final String openid;
        final String unionid;
        final String nickname;
        final String sessionKey;

        WxUser(String name) {
            this.openid = "o" + UUID.nameUUIDFromBytes(("openid:" + name).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            this.unionid = "u" + UUID.nameUUIDFromBytes(("unionid:" + name).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            this.nickname = "wx-" + name.substring(0, Math.min(8, name.length()));
            byte[] key = new byte[16];
            RANDOM.nextBytes(key);
            this.sessionKey = Base64.getEncoder().encodeToString(key);
        }
    }
}
