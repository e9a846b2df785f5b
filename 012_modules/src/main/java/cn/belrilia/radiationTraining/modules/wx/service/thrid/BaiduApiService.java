/*
 * Compares two Base64 face images through the AipFace client and tracks how many comparisons are
 * in flight in a shared Redis counter. doFaceMatch raises the counter before each comparison and
 * lowers it afterwards. limit and doLimit read the same counter so that callers can hold back
 * while ten or more comparisons are running.
 */
package cn.belrilia.radiationTraining.modules.wx.service.thrid;

import com.baidu.aip.face.AipFace;
import com.baidu.aip.face.MatchRequest;

import java.util.ArrayList;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@RequiredArgsConstructor
public class BaiduApiService {

    private final RedisTemplate<String, Integer> redisTemplate;

    private final AipFace client;

    private static final int MAX_REQUEST_QUEUE_SIZE = 100;
    private static final int MAX_REQUEST_SIZE = 10;
    private static final String faceMatch_KEY_NAME = "LIMIT:baidu:FaceMatch";

    public boolean doFaceMatch(String image1, String image2) {
        // Exceptions from faceMatch are logged and turned into false, so the decrement below still
        // runs and the counter returns to its prior value.
        redisTemplate.boundValueOps(faceMatch_KEY_NAME).increment();
        boolean b = false;
        try {
            b = faceMatch(image1, image2);
        } catch (Exception e) {
            log.error("Exception：", e);
        }
        redisTemplate.boundValueOps(faceMatch_KEY_NAME).decrement();
        return b;
    }

    public boolean faceMatch(String image1, String image2) {
        MatchRequest req1 = new MatchRequest(image1, "BASE64");
        MatchRequest req2 = new MatchRequest(image2, "BASE64");

        ArrayList<MatchRequest> requests = new ArrayList<>();
        requests.add(req1);
        requests.add(req2);

        JSONObject res = this.client.match(requests);
        try {
            double score = res.getJSONObject("result").getDouble("score");
            log.debug("人脸相似度: {}", score);
            // A score above 30 counts as a match; a response without result.score yields false.
            return score > 30;
        } catch (JSONException e) {
            return false;
        }
    }

    public boolean doLimit(){
        int retry_times = 0;
        // Up to ten checks spaced 500 ms apart, about five seconds in total; an interrupted sleep
        // does not count as a retry.
        do{
            if(limit()){
                return true;
            }
            try {
                Thread.sleep(500);
                ++retry_times;
            } catch (InterruptedException e) {
                log.error("InterruptedException：", e);
            }
        }while(retry_times < 10);
        return false;
    }

    public boolean limit() {
        Integer count = redisTemplate.boundValueOps(faceMatch_KEY_NAME).get();
        if (count == null || count < MAX_REQUEST_SIZE) {
            return true;
        }
        return false;
    }
}
