/*
 * Signs a user in through a remote SSO gateway in two HTTP steps. getZlbUserInfo exchanges the
 * ticket for an access token with getClientTicketCode, then fetches the user profile with
 * getClientInfoByToken, both with the configured key and secret. Each step posts JSON with signed
 * headers and returns null when the gateway's success flag is false. A null or blank result stops
 * the chain.
 */
package cn.belrilia.radiationTraining.modules.wx.service.zlb;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.json.utils.JsonUtils;
import cn.belrilia.modules.datacentre.model.zlb.ZlbUserInfo;

import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Slf4j
@Service
@RequiredArgsConstructor
public class ZlbClientServiceService implements IZlbClientServiceService {

    /**
     * Endpoint paths that are appended to the configured host to form each request URL.
     */
    private static final String access_token = "/restapi/prod/IC33000020220329000007/uc/sso/access_token";
    private static final String getUserInfo = "/restapi/prod/IC33000020220329000008/uc/sso/getUserInfo";

    @Value("${zlb.host}")
    private String host;

    @Value("${zlb.appKey}")
    private String appKey;

    @Value("${zlb.appSecret}")
    private String appSecret;

    private final RestTemplate restTemplate;

    /**
     * The appKey and appSecret parameters shadow the configured fields, so the caller decides
     * which credentials sign this request.
     */
    @Override
    public String getClientTicketCode(String ticketId, String appKey, String appSecret, String appId) {

        String url = host + access_token;
        // HmacAuthUtil builds the headers from the exact URL and method that are posted below, so
        // both must stay in step with the postForEntity call.
        Map<String, String> header = HmacAuthUtil.generateHeader(url, "POST", appKey, appSecret);

        Map<String, String> params = new HashMap<>(2);
        params.put("ticketId", ticketId);
        params.put("appId", appId);

        // Only the first ten characters of the ticket reach the log.
        log.debug("浙里办登录: 票据认证请求start：{}", StrUtil.sub(ticketId, 0, 10));

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAll(header);
        ResponseEntity<String> forEntity = restTemplate.postForEntity(url, new HttpEntity<>(params, headers), String.class);

        log.debug("浙里办登录: 票据认证请求end：{}", forEntity.getBody());

        JSONObject resultJson = JSONObject.parseObject(forEntity.getBody());
        if(resultJson.getBoolean("success")){
            // The token sits under data.accessToken; a false success flag returns null.
            return ((JSONObject) resultJson.get("data")).getString("accessToken");
        }
        return null;
    }

    @Override
    public ZlbUserInfo getClientInfoByToken(String token, String appKey, String appSecret) {
        String url = host + getUserInfo;
        Map<String, String> header = HmacAuthUtil.generateHeader(url, "POST", appKey, appSecret);

        Map<String, String> params = new HashMap<>(1);
        params.put("token", token);

        log.debug("浙里办登录: 根据令牌获取用户详细信息start：{}", StrUtil.sub(token, 0, 10));

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.setAll(header);
        ResponseEntity<String> forEntity = restTemplate.postForEntity(url, new HttpEntity<>(params, headers), String.class);

        log.debug("浙里办登录: 根据令牌获取用户详细信息end：{}", forEntity.getBody());

        JSONObject resultJson = JSONObject.parseObject(forEntity.getBody());
        if(resultJson.getBoolean("success")){
            // The data object is turned back into a string and bound to ZlbUserInfo.
            return JSONObject.parseObject(resultJson.getString("data"), ZlbUserInfo.class);
        }
        return null;
    }

    @Override
    public ZlbUserInfo getZlbUserInfo(String ticket, String appId) {
        log.debug("浙里办登录-票据认证获取token");
        // The configured credentials are used here, not any values held by the caller.
        String token = this.getClientTicketCode(ticket, appKey, appSecret, appId);
        // A blank token ends sign-in before the profile request is made.
        if(StrUtil.isBlank(token)){
            log.error("浙里办登录-票据认证获取token失败, ticket:{}, appid:{}", StrUtil.sub(ticket,0,10), appId);
            return null;
        }
        ZlbUserInfo clientInfoByToken = this.getClientInfoByToken(token, appKey, appSecret);
        if(Objects.isNull(clientInfoByToken)){
            log.error("浙里办登录-根据令牌获取用户详细信息失败, ticket:{}, appid{}", StrUtil.sub(ticket,0,10), appId);
            return null;
        }
        log.debug("浙里办登录: 根据令牌获取用户详细信息：{}", JsonUtils.toJsonString(clientInfoByToken));
        return clientInfoByToken;
    }
}
