/*
 * Extends the SDK face client so that both the token request and each API call go to a configured
 * host instead of the SDK's built-in one, while the SDK still builds and signs the requests. The
 * host is stored without a trailing slash so the paths appended to it do not get a doubled slash.
 */
package cn.belrilia.radiationTraining.modules.wx.service.thrid;

import com.baidu.aip.face.AipFace;
import com.baidu.aip.http.AipHttpClient;
import com.baidu.aip.http.AipRequest;
import com.baidu.aip.util.AipClientConfiguration;

import java.net.URI;
import java.util.Calendar;

import lombok.extern.slf4j.Slf4j;

import org.json.JSONObject;

/**
 * 百度人脸识别客户端：SDK 固定的百度接口地址换成设置 badu.api.face.host 的地址，鉴权与请求内容不变
 */
@Slf4j
public class BaiduAipFace extends AipFace {

    private static final String BAIDU_HOST = "https://aip.baidubce.com";

    private final String host;

    public BaiduAipFace(String appId, String apiKey, String secretKey, String host) {
        super(appId, apiKey, secretKey);
        this.host = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /**
     * 按 client_credentials 换取 access_token
     */
    @Override
    protected synchronized void getAccessToken(AipClientConfiguration config) {
        // The method is synchronized, so concurrent callers do not request tokens at the same
        // time. When needAuth reports that no token is needed, nothing is sent.
        if (!needAuth()) {
            return;
        }
        AipRequest request = new AipRequest();
        request.setUri(URI.create(host + "/oauth/2.0/token"));
        request.addBody("grant_type", "client_credentials");
        request.addBody("client_id", aipKey);
        request.addBody("client_secret", aipToken);
        request.setConfig(config);
        JSONObject res = new JSONObject(AipHttpClient.post(request).getBodyStr());
        // A reply without access_token is only logged: the token, expiry and authorized flag stay
        // as they were.
        if (res.isNull("access_token")) {
            log.warn("百度鉴权失败: {}", res);
            return;
        }
        accessToken = res.getString("access_token");
        Calendar expire = Calendar.getInstance();
        // The expiry is the current time plus expires_in seconds. For example, 2592000 puts it 30
        // days ahead.
        expire.add(Calendar.SECOND, res.getInt("expires_in"));
        expireDate = expire;
        isAuthorized.set(true);
    }

    @Override
    protected JSONObject requestServer(AipRequest request) {
        // Swaps the SDK's base address for the configured host wherever it appears in the built
        // URI. A URI without that base is passed on unchanged.
        request.setUri(URI.create(request.getUri().toString().replace(BAIDU_HOST, host)));
        return super.requestServer(request);
    }
}
