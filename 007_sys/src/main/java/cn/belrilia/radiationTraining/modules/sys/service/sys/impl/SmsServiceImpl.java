/*
 * Sends SMS text through an HTTP form-post gateway whose endpoints, account, signature suffix,
 * encoding and retry count all come from SmtProperties. Verification codes pass through a
 * mobile-format check and are then sent through the batch endpoint with retries. Both public text
 * senders build the same form fields and hand them to post, which opens and closes its own HTTP
 * client per call. A failed request is not thrown but surfaces as an empty response string, which
 * is what the retry loop tests.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys.impl;

import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.bootstrap.properties.SmtProperties;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISmsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class SmsServiceImpl implements ISmsService {
    /**
     * Configuration shared by every method here: gateway URLs, CorpID and Pwd, the signature
     * appended to each message, the form encoding and the retry count.
     */
    @Autowired
    private SmtProperties smtProperties;

    /**
     * 发送验证码短信
     *
     * @param vcode  验证码
     * @param mobile 手机号
     * @return 是否发送成功，手机号不正确或多次尝试均无结果时返回 false
     */
    @Override
    public Boolean sendVcode(String vcode, String mobile) {
        String text = "您的验证码是:" + vcode + ",请勿向任何人泄露,5分钟有效。";

        // An invalid number is rejected before any HTTP call, so no gateway attempt or retry is
        // made for it.
        if (!StringUtils.checkMobile(mobile)) {
            log.error("mobile:{}, 发送验证码短信: {} 失败", mobile, text);
            return false;
        }

        log.info("发送验证码短信: {}", text);
        String result = null;
        // Makes at most trytime attempts; with a trytime of 0 or less the loop never runs and
        // false is returned without sending anything.
        for (int i = 0; i < smtProperties.getTrytime(); i++) {
            result = batchSendTextSms(text, mobile);
            log.info("发送验证码短信 result:{}", result);
            // Any non-empty response body counts as success; the gateway's reply content is not
            // inspected, and only an empty string, which post returns on any exception, triggers
            // another attempt.
            if (StringUtils.isNotEmpty(result)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 发送文本短信
     */
    @Override
    public String sendTextSms(String text, String mobile) {
        log.info("发送文本短信:{}, 短信内容 :{}", mobile, text + smtProperties.getMSGSIGN());
        // The signature is appended to the content, so the text sent is always the caller's text
        // plus MSGSIGN; Cell and SendTime are posted as empty strings.
        Map<String, String> params = new HashMap<>();
        params.put("CorpID", smtProperties.getCORPID());
        params.put("Pwd", smtProperties.getPWD());
        params.put("Content", text + smtProperties.getMSGSIGN());
        params.put("Mobile", mobile);
        params.put("Cell", "");
        params.put("SendTime", "");
        return post(smtProperties.getURI_SEND_SMS(), params);
    }

    /**
     * 发送批量文本短信
     */
    @Override
    public String batchSendTextSms(String text, String mobiles) {
        log.info("批量发送文本短信:{}, 短信内容 :{}", mobiles, text + smtProperties.getMSGSIGN());
        Map<String, String> params = new HashMap<>();
        params.put("CorpID", smtProperties.getCORPID());
        params.put("Pwd", smtProperties.getPWD());
        params.put("Content", text + smtProperties.getMSGSIGN());
        params.put("Mobile", mobiles);
        params.put("Cell", "");
        params.put("SendTime", "");
        // Identical form fields to sendTextSms; only the target URL differs, and mobiles is passed
        // through as a single Mobile value.
        String result = post(smtProperties.getURI_BATCHSEND_SMS(), params);
        log.info("批量发送文本短信:{}, 短信内容 :{},发送结果:{}", mobiles, text + smtProperties.getMSGSIGN(), result);
        return result;
    }

    /**
     * Posts the map as a URL-encoded form and returns the response body, or an empty string if
     * there is no entity or anything throws.
     */
    private String post(String url, Map<String, String> paramsMap) {
        // A fresh client is created per request and closed in the finally block, so no connection
        // state is shared between calls.
        CloseableHttpClient client = HttpClients.createDefault();
        String responseText = "";
        CloseableHttpResponse response = null;
        try {
            HttpPost method = new HttpPost(url);
            if (paramsMap != null) {
                List<NameValuePair> paramList = new ArrayList<>();
                for (Map.Entry<String, String> param : paramsMap.entrySet()) {
                    NameValuePair pair = new BasicNameValuePair(param.getKey(), param.getValue());
                    paramList.add(pair);
                }
                // With a null map no entity is set and the POST goes out with an empty body.
                method.setEntity(new UrlEncodedFormEntity(paramList, smtProperties.getENCODING()));
            }
            response = client.execute(method);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                responseText = EntityUtils.toString(entity);
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, leaving responseText as the empty string that
            // callers treat as failure.
            log.error("Exception：", e);
        } finally {
            // Each close sits in its own try so a failure closing the response still lets the
            // client be closed.
            try {
                response.close();
            } catch (Exception e) {
                log.error("Exception：", e);
            }
            try {
                client.close();
            } catch (Exception e) {
                log.error("Exception：", e);
            }
        }
        return responseText;
    }
}
