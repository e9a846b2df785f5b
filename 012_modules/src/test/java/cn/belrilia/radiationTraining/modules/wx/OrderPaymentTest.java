/*
 * Follows one order for a priced training from sign-up to refund request over HTTP. The sign-up
 * creates an unpaid order and the course stays closed, and the Alipay form and trade query show no
 * payment. A notification with a bad signature is turned away, and one signed here with the
 * platform private key marks the order paid, after which the course opens and a refund can be
 * requested. TrainingData sets up the company and the published training, and
 * TrainingJobsTest.signUp builds the sign-up body. payState is seen to go from 1 to 2 on payment
 * and to 5 after the refund request.
 */
package cn.belrilia.radiationTraining.modules.wx;

import static cn.belrilia.radiationTraining.modules.wx.WxClient.failed;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.get;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.map;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newIdCard;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newPhone;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newUser;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.ok;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.post;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.postJson;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.refused;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.token;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;
import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Orders of a charged training: SignUpController makes the order, OrderController lists it,
 * AlipayController makes the payment form and asks the Alipay stand-in, which never has a trade
 * paid, and PayNotifyController takes the payment notifications. Only this test pays: it signs a
 * notification with the private key of the stand-in platform's key pair (its public key is
 * wx-web's alipay-config.alipay-public-key), as Alipay signs its notifications.
 */
class OrderPaymentTest {

    /** private key of the stand-in Alipay platform; held by this test alone */
    private static final String PLATFORM_PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCLe1Rr9USU/IJf8TVQ5qCrfOQhcrwqUBxGx1FFU1HrTsb1dCMITjylWc3YgSCG72xTBU1qxFC3tws25VFNwne5L0yCBAgtOuaifpik9vpaYWYbNk+o1Z978RNGL/WmVEssMgcbBzFgrm+ZC/85AcLrULMRn9hqpEh7nFgASF46BsGtUAvk8uJzVsXNjskE1F0yqL/h4NVnMPr1DCa7ZtH0PnqwIk5kMgrxC+3jplBD6v4GIodQCu/SqVS79SC1CoHfgW7lSNzj6AV0SYEmme+r+ZzgFXC1Nx7IOpHS7C5CFFq2kocfoeRd0q12pAccGGQg84+PgSHwuONH0KgatW46RfABOZGVvlWPTsN3siAwSj0YiUBhfVnWXRWaKeK75ra5ZWVTbq/gxqMqKqDcdkoe1sro4hPISUxjstkp1Z0QSTNtT1Z4a2AQVfSVO5ciWH0rSIzfwa8ML+GLyi3jXWIVZaGYhwoy7GvldMI/XvzZ4+ZVKr0RfFWZQcVz8GmCdnwjtzEwe1E/oRo92+E72GfNWL0ekbtO7XjBbzQV6fP4lkGz4tedE9U9Hk4n8WfaoDF7R91LxNk6pAdgJmqRaVOUzN0NeBWCirnciRUDvAF6D2+CfI/Y24NcoPnqjurMEVDKiL3TKmEqnZhPkTf5a4W/KsRtS9ojQsaTvJc9ZEShwe/T6gAOSVtErKEKdNY/hmfAaV3CWRPyTVqrPC5yAneR3OkmQHo8ZpXxHh3iyYQVepRdvPZAjryhwAK4osm35U1u2S8hyQmKIuXq0P9JC0MdiL0NHLzQk5dg350RapZB0TAGowYM3m8XO4s3+a1hirJr8HEqXx2okHFqm7qvWudqgKOm1yUdOtMAowTx7sCCqTT0AGyzhcFXETO3rxsR7lXr/z+/8gaRdd1ub7eiGveNWmT5Z37ADxurJiT8PxDe2G0fYZBPfg81Xq4wQc0zGUoJ5lZKG90cN4p1izJWF0y19AfR2u9ZX0lDpoNuZBL3O/q3C96JpGR/fFw0y+VWRNphBRIg4XaDnewmu/kOKJqgGOIQfL6vqVyXcLielUS0VXQeuukOVUhLlddSSHEn3Ajy9QQ6oQkFSdUBItCbTx+chltkhYNfQba7AKGCmqyG9SyVZ396B2r4ZuAvvpwHTfOmArd7OsLNcXfcHeYtJdLb6k5A10TjsF2TrTLPajCxp7p4qXffbnTitxObw/hnrM2Qv6huTzWKgfY0B9ZcKg07U4BIQhwhlnJMDYo9Gy67buPVi+UYZnNTui8W09BDSbaYi4V9RgA2Jp7Py8Iguig0d1/i8NJYvGQUhNzEm9etP1OebpnrygoSzmyRNIHmc4cQ5aBa1J7mLCRC56/g3KuU35Na/mYZ6chroEWL1YUjn9BWhOmunqFBjMFEqTW+WiG7qI5IaITfBEVOjm61sJTIzQSSLiBwo+b2g6yj2ajFiM8ECZ4j+W5R7D5DhK0W2NdaIJup143tjqmx2jq/LCZBjg7ldQdaJPgxAvr85NBBMjCqnNVJqXIM0CUM3tWDmmO0/UnkDwTdJO9s74PUSKfQOecv3R2LAmLbY0u=";

    @Test
    void chargedTrainingOrderStaysUnpaidUntilASignedNotificationPaysIt() throws AlipayApiException {
        String token = token(newUser(newPhone()));
        // The company name is unique per run, and the same name and its id go into every sign-up
        // body.
        String company = "长风公司" + unique();
        long cid = TrainingData.company(company);
        long tid = TrainingData.publishedTraining("收费培训" + unique(), new BigDecimal("9.90"));
        ok(postJson("/personalCenter/editUser", token, map("name", "郑一", "idcard", newIdCard(), "idcardType", 0, "sex", 1)));

        refused(postJson("/personal/sign/individual/xh", null, TrainingJobsTest.signUp(tid, cid, company)));
        JsonNode signed = ok(postJson("/personal/sign/individual/xh", token, TrainingJobsTest.signUp(tid, cid, company)));
        long orderId = signed.path("orderId").asLong();
        // compareTo is used because BigDecimal.equals also compares scale: 9.90 and 9.9 are equal
        // by compareTo but not by equals.
        assertEquals(0, new BigDecimal("9.90").compareTo(signed.path("trainPrice").decimalValue()));
        assertEquals(orderId, ok(get("/personal/getSignUpOrderDetails", token, "id", orderId)).path("orderId").asLong());
        // A second new user asking for this order is told it does not exist, so details are looked
        // up only among the caller's own orders.
        assertEquals("订单不存在", failed(get("/personal/getSignUpOrderDetails", token(newUser(newPhone())), "id", orderId)));
        // The user is new, so the first order in the list is the one just made.
        JsonNode order = ok(get("/order/getOrderListDataByUser", token)).path("data").get(0);
        assertEquals(orderId, order.path("id").asLong());
        assertEquals(1, order.path("payState").asInt());
        // The enrolment detail id comes from the user's training list and is needed together with
        // the training id to open the course.
        long detailId = ok(get("/train/getTrainingList", token)).path("data").get(0).path("enrollDetailId").asLong();
        assertEquals("培训未付款", failed(get("/learn/getCourseCataLogue", token, "tid", tid, "detailId", detailId)));

        // the payment form goes to the gateway stand-in; asked, it knows no paid trade
        JsonNode form = ok(postJson("/alipay/addWapPayOrder", token, map("id", orderId)));
        // Building the form pays nothing. Only the gateway it targets is checked.
        assertTrue(form.path("pageRedirectionData").asText().contains("127.0.0.1:8090/alipay/gateway.do"));
        JsonNode query = get("/alipay/trade_query", token, "tradeNo", orderId);
        // The query call itself succeeds, and the trade state comes back in msg.
        ok(query);
        assertEquals("WAIT_BUYER_PAY", query.path("msg").asText());
        assertEquals("已支付的订单才能申请退款！", failed(postJson("/order/refundApply", token, map("id", orderId))));

        // a notification that is not Alipay's is refused and the order stays unpaid
        Map<String, String> notice = notice(orderId, "9.90");
        // The sign field is present but wrong, so the refusal is for a bad signature, not a
        // missing one.
        notice.put("sign", "forged");
        assertEquals("非法的支付宝回调！", failed(post("/api/notify/alipay", null, fields(notice))));
        assertEquals(1, ok(get("/order/getOrderDetails", token, "id", orderId)).path("payState").asInt());

        // the signed notification pays the order and opens the training
        notice = notice(orderId, "9.90");
        // A fresh notice is built because the previous one holds the wrong sign and an old
        // trade_no. The sign is added only after the content is taken, since getSignCheckContentV1
        // leaves the signature fields out and joins the rest, sorted by name, as key=value pairs
        // with &. RSA2 signs that text with SHA256withRSA.
        notice.put("sign", AlipaySignature.rsaSign(AlipaySignature.getSignCheckContentV1(notice), PLATFORM_PRIVATE_KEY, "utf-8", "RSA2"));
        // The reply is kept whole so its msg can be read after ok has checked it.
        JsonNode reply = post("/api/notify/alipay", null, fields(notice));
        ok(reply);
        assertEquals("支付回调成功", reply.path("msg").asText());
        JsonNode paid = ok(get("/order/getOrderDetails", token, "id", orderId));
        assertEquals(2, paid.path("payState").asInt());
        // payMoney equals the amount sent as total_amount, compared by value as above.
        assertEquals(0, new BigDecimal("9.90").compareTo(paid.path("payMoney").decimalValue()));
        // The catalogue call that was refused as unpaid now succeeds with one entry.
        assertEquals(1, ok(get("/learn/getCourseCataLogue", token, "tid", tid, "detailId", detailId)).size());

        ok(postJson("/order/refundApply", token, map("id", orderId)));
        // The refund request alone moves payState from 2 to 5, with no further notification.
        assertEquals(5, ok(get("/order/getOrderDetails", token, "id", orderId)).path("payState").asInt());
        JsonNode log = ok(get("/order/getOrderLogList", token, "id", orderId));
        // The whole log is the assertion message, so a failure shows every remark.
        assertTrue(log.findValuesAsText("remark").contains("用户申请退款"), log.toString());
    }

    /**
     * Builds the fields of a successful-trade notification for one order. out_trade_no carries the
     * order id, total_amount the amount as text, trade_no a new number per call, and gmt_create
     * the current local time as yyyy-MM-dd HH:mm:ss. app_id is a fixed value, and insertion order
     * does not affect the signature because the signed content is sorted by name.
     */
    private static Map<String, String> notice(long orderId, String amount) {
        Map<String, String> notice = new LinkedHashMap<>();
        notice.put("app_id", "2021000000000001");
        notice.put("out_trade_no", String.valueOf(orderId));
        notice.put("trade_no", "2026" + unique());
        notice.put("trade_status", "TRADE_SUCCESS");
        notice.put("total_amount", amount);
        notice.put("gmt_create", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        notice.put("sign_type", "RSA2");
        return notice;
    }

    private static MultiValueMap<String, Object> fields(Map<String, String> fields) {
        // Copies each field into a form map with one value per name, so post sends them as form
        // fields.
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        fields.forEach(form::add);
        return form;
    }
}
