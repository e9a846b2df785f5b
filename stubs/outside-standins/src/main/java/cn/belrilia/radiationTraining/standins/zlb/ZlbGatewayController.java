package cn.belrilia.radiationTraining.standins.zlb;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the ZLB (浙里办) single sign-on behind its HMAC gateway (zlb.host of wx-web).
 * POST /zlb/tickets plays the person signing in at ZLB: it takes the person's details (userName,
 * idNo, idType, gender, phone; userId is made when absent) and answers the ticket that ZLB hands to
 * the mini-program. The gateway calls of wx-web then work on it: .../uc/sso/access_token exchanges a
 * known ticket for an access token, .../uc/sso/getUserInfo answers the person of a known token.
 * Calls without the gateway's X-BG-HMAC-ACCESS-KEY header, unknown tickets and unknown tokens get
 * success false. What it keeps is gone when it stops.
 */
@RestController
@RequestMapping("/zlb")
public class ZlbGatewayController {

    private final Map<String, Map<String, Object>> personsByTicket = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> personsByToken = new ConcurrentHashMap<>();

    @PostMapping("/tickets")
    public Map<String, Object> signIn(@RequestBody Map<String, Object> person) {
        Map<String, Object> kept = new LinkedHashMap<>(person);
        kept.putIfAbsent("userId", "zlb" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        String ticket = "ST-" + UUID.randomUUID();
        personsByTicket.put(ticket, kept);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ticket", ticket);
        answer.put("userId", kept.get("userId"));
        return answer;
    }

    @PostMapping("/restapi/prod/IC33000020220329000007/uc/sso/access_token")
    public Map<String, Object> accessToken(@RequestHeader(name = "X-BG-HMAC-ACCESS-KEY", required = false) String accessKey,
                                           @RequestBody Map<String, Object> params) {
        Map<String, Object> person = accessKey == null ? null : personsByTicket.get(String.valueOf(params.get("ticketId")));
        if (person == null) {
            return failure("ticket无效");
        }
        String token = "zlbtoken-" + UUID.randomUUID();
        personsByToken.put(token, person);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessToken", token);
        return success(data);
    }

    @PostMapping("/restapi/prod/IC33000020220329000008/uc/sso/getUserInfo")
    public Map<String, Object> userInfo(@RequestHeader(name = "X-BG-HMAC-ACCESS-KEY", required = false) String accessKey,
                                        @RequestBody Map<String, Object> params) {
        Map<String, Object> person = accessKey == null ? null : personsByToken.get(String.valueOf(params.get("token")));
        if (person == null) {
            return failure("token无效");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", person.get("userId"));
        data.put("userType", "PERSON");
        data.put("personInfo", person);
        return success(data);
    }

    private static Map<String, Object> success(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> failure(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", false);
        answer.put("errorMsg", message);
        return answer;
    }
}
