package cn.belrilia.radiationTraining.standins.sms;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the outside SMS gateway that SmsServiceImpl of sys-service posts to (sms.uri-send-sms,
 * sms.uri-batchsend-sms): form fields CorpID, Pwd, Mobile, Content, Cell, SendTime. A message with a
 * mobile and content is kept, one entry per mobile, and the reply is a positive number as the gateway
 * gives; without them the reply is "-1". GET /sms/messages[?mobile=...] reads the kept messages back,
 * DELETE /sms/messages empties them.
 */
@RestController
@RequestMapping("/sms")
public class SmsGatewayController {

    private final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();

    @PostMapping({"/send", "/batch-send"})
    public String send(@RequestParam(name = "CorpID", required = false) String corpId,
                       @RequestParam(name = "Mobile", required = false) String mobile,
                       @RequestParam(name = "Content", required = false) String content,
                       @RequestParam(name = "SendTime", required = false) String sendTime) {
        if (!StringUtils.hasText(mobile) || !StringUtils.hasText(content)) {
            return "-1";
        }
        for (String one : mobile.split("[,;]")) {
            if (!StringUtils.hasText(one)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("corpId", corpId);
            item.put("mobile", one.trim());
            item.put("content", content);
            item.put("sendTime", sendTime);
            item.put("receivedAt", LocalDateTime.now().toString());
            messages.add(item);
        }
        return "1";
    }

    @GetMapping("/messages")
    public List<Map<String, Object>> messages(@RequestParam(required = false) String mobile) {
        return mobile == null ? new ArrayList<>(messages)
                : messages.stream().filter(m -> mobile.equals(m.get("mobile"))).collect(Collectors.toList());
    }

    @DeleteMapping("/messages")
    public void purge() {
        messages.clear();
    }
}
