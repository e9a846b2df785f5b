package cn.belrilia.radiationTraining.standins.alipay;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the Alipay open-platform gateway (alipay-config.gateway-host of wx-web, the
 * serverUrl of alipay-sdk-java's DefaultAlipayClient). No trade is ever paid here: a trade query
 * answers that the trade does not exist (ACQ.TRADE_NOT_EXIST, the state of an order nobody has
 * paid), a refund is refused for the same reason, and the phone payment page (alipay.trade.wap.pay,
 * opened by the buyer's browser) only says that this stand-in takes no payments. It sends no
 * notifications. Answers carry no signature, as Alipay's failed answers do.
 */
@RestController
public class AlipayGatewayController {

    private final ObjectMapper mapper = new ObjectMapper();

    @RequestMapping(value = "/alipay/gateway.do", method = {RequestMethod.GET, RequestMethod.POST})
    public ResponseEntity<String> gateway(@RequestParam(required = false) String method,
                                          @RequestParam(name = "biz_content", required = false) String bizContent) throws JsonProcessingException {
        if ("alipay.trade.wap.pay".equals(method)) {
            // the page that the payment form opens in the buyer's browser
            return ResponseEntity.ok().contentType(new MediaType(MediaType.TEXT_HTML, StandardCharsets.UTF_8))
                    .body("<html><body><p>Alipay stand-in: no payment can be made here; the order stays unpaid.</p></body></html>");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        String outTradeNo = null;
        if (bizContent != null) {
            JsonNode biz = mapper.readTree(bizContent);
            outTradeNo = biz.path("out_trade_no").asText(null);
        }
        if ("alipay.trade.query".equals(method) || "alipay.trade.refund".equals(method)) {
            answer.put("code", "40004");
            answer.put("msg", "Business Failed");
            answer.put("sub_code", "ACQ.TRADE_NOT_EXIST");
            answer.put("sub_msg", "交易不存在");
            answer.put("out_trade_no", outTradeNo);
        } else {
            answer.put("code", "40002");
            answer.put("msg", "Invalid Arguments");
            answer.put("sub_code", "isv.invalid-method");
            answer.put("sub_msg", "不存在的方法名");
        }
        String key = method == null ? "error_response" : method.replace('.', '_') + "_response";
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(key, answer);
        return ResponseEntity.ok().contentType(new MediaType(MediaType.APPLICATION_JSON, StandardCharsets.UTF_8))
                .body(mapper.writeValueAsString(body));
    }
}
