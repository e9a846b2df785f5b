package cn.belrilia.radiationTraining.standins.baidu;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for Baidu AI's face comparison (https://aip.baidubce.com, badu.api.face.host of wx-web):
 * POST /baidu/oauth/2.0/token hands out an access token for any client_credentials, and
 * POST /baidu/rest/2.0/face/v3/match compares the two BASE64 images it is sent by a plain rule:
 * identical image bytes score 100, any other pair scores 0. No face is actually detected.
 */
@RestController
@RequestMapping("/baidu")
public class BaiduFaceController {

    private final ObjectMapper mapper = new ObjectMapper();

    @PostMapping("/oauth/2.0/token")
    public Map<String, Object> token(@RequestParam(name = "client_id", required = false) String clientId) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", "standin." + UUID.randomUUID());
        answer.put("expires_in", 2592000);
        answer.put("scope", "public brain_all_scope vis-faceverify_faceverify_h5-face-liveness");
        return answer;
    }

    /**
     * The SDK posts the JSON array of the two images as the body of a form-typed request, so the
     * body is read as it came (or, once the form was parsed, from the parameter it became).
     */
    @PostMapping("/rest/2.0/face/v3/match")
    public Map<String, Object> match(HttpServletRequest request) throws Exception {
        String body = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
        if (!body.trim().startsWith("[")) {
            body = request.getParameterMap().keySet().stream().filter(name -> name.trim().startsWith("["))
                    .findFirst().orElse("");
        }
        JsonNode images = body.isEmpty() ? mapper.createObjectNode() : mapper.readTree(body);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("log_id", System.currentTimeMillis());
        if (!images.isArray() || images.size() != 2) {
            answer.put("error_code", 222001);
            answer.put("error_msg", "param[image] is null");
            return answer;
        }
        byte[] first = decode(images.get(0).path("image").asText());
        byte[] second = decode(images.get(1).path("image").asText());
        if (first.length == 0 || second.length == 0) {
            answer.put("error_code", 222202);
            answer.put("error_msg", "pic not has face");
            return answer;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("score", Arrays.equals(first, second) ? 100 : 0);
        List<Map<String, String>> faces = Arrays.asList(face(), face());
        result.put("face_list", faces);
        answer.put("error_code", 0);
        answer.put("error_msg", "SUCCESS");
        answer.put("result", result);
        return answer;
    }

    private static byte[] decode(String image) {
        try {
            return Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static Map<String, String> face() {
        Map<String, String> face = new LinkedHashMap<>();
        face.put("face_token", UUID.randomUUID().toString().replace("-", ""));
        return face;
    }
}
