package cn.belrilia.radiationTraining.modules.www;

import static cn.belrilia.radiationTraining.modules.www.WwwClient.JSON;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.STANDINS;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.WWW;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.failed;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.get;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.ok;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * WeChat sign-in (WXLoginController: open-platform QR sign-in; WXappletMobileController:
 * mini-program) against the running www-web, with the WeChat stand-in of stubs/outside-standins.
 */
class WechatSignInTest {

    /**
     * Cookies carry the session from /wx/login to the callback, and redirects are not followed so
     * each Location header can be read and sent on by the test.
     */
    private final HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager())
            .followRedirects(HttpClient.Redirect.NEVER).build();

    private String fetch(String url) throws Exception {
        return browser.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    void qrSignInRegistersAWechatUserAndChecksTheState() throws Exception {
        String qrPage = fetch(WWW + "/wx/login");
        // The page body itself is the QR-connect URL, not a redirect.
        assertTrue(qrPage.startsWith(STANDINS + "/wechatopen/connect/qrconnect?"), qrPage);
        // the stand-in takes the scan as confirmed and sends the browser back with a code
        HttpResponse<String> scanned = browser.send(HttpRequest.newBuilder(
                URI.create(qrPage.substring(0, qrPage.indexOf('#')) + "&user=qr" + unique())).build(),
                HttpResponse.BodyHandlers.ofString());
        String callback = scanned.headers().firstValue("Location").orElseThrow();
        assertTrue(callback.startsWith(WWW + "/wx/callback?code="), callback);

        // Only the state value is replaced, with the code left as it is, so the refusal shows that
        // the state check fails.
        assertEquals("登录状态校验失败！", failed(JSON.readTree(fetch(callback.replaceAll("state=[^&]*", "state=forged")))));
        // A second round trip without a user parameter gives a fresh callback that is followed
        // normally.
        String again = fetch(WWW + "/wx/login");
        String callback2 = browser.send(HttpRequest.newBuilder(URI.create(again.substring(0, again.indexOf('#')))).build(),
                HttpResponse.BodyHandlers.ofString()).headers().firstValue("Location").orElseThrow();
        JsonNode login = ok(JSON.readTree(fetch(callback2)));
        // The new WeChat user is stored as userType 1.
        assertEquals(1, login.path("principal").path("user").path("userType").asInt());
        // The callback's token must be accepted by a personal-centre call.
        ok(WwwClient.post("/personal/uc/getPersonalInfo", login.path("token").asText(), WwwClient.form()));
    }

    @Test
    void miniProgramSignInDecryptsTheUserDataWithTheSessionKey() throws Exception {
        JsonNode client = JSON.readTree(WwwClient.REST.postForObject(
                STANDINS + "/wechatopen/applet/login?appid=wx-applet-standin&user=mp" + unique(), null, String.class));
        // Name and value pairs alternate, as get expects.
        Object[] query = {"code", client.path("code").asText(), "encryptedData", client.path("encryptedData").asText(),
                "iv", client.path("iv").asText()};
        ok(get("/api/mobile/applet/auth_code2Session", null, query));
        // a code is good once; missing data is refused before WeChat is asked
        assertEquals("未获取到sessionKey，登录失败！", failed(get("/api/mobile/applet/auth_code2Session", null, query)));
        assertEquals("参数为空，登录失败！", failed(get("/api/mobile/applet/auth_code2Session", null, "code", "x")));
    }
}
