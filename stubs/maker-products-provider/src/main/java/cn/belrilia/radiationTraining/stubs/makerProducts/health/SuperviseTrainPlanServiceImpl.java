package cn.belrilia.radiationTraining.stubs.makerProducts.health;

import cn.belrilia.modules.health.supervise.service.trainPlan.ISuperviseTrainPlanService;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's health-platform service of training-plan messages: each message is
 * kept in the store's log list and written to the program's log.
 */
@Slf4j
@RequiredArgsConstructor
@DubboService(registry = "public_nacos")
public class SuperviseTrainPlanServiceImpl implements ISuperviseTrainPlanService {

    private final MakerStore store;

    @Override
    public void sendOnlineTrainAddMessage(Long userId, Long trainId, Long areaId, Byte level, String trainName, String url,
            Integer sendBelong) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("kind", "培训上架");
        message.put("userId", userId);
        message.put("trainId", trainId);
        message.put("areaId", areaId);
        message.put("level", level);
        message.put("trainName", trainName);
        message.put("url", url);
        message.put("sendBelong", sendBelong);
        message.put("time", new Date());
        store.getLogs().add(message);
        log.info("培训消息: {}", message);
    }

    @Override
    public void sendOnlineTrainBackMessage(Long userId, Long cid, Long trainId, String trainName, String url) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("kind", "报名退回");
        message.put("userId", userId);
        message.put("cid", cid);
        message.put("trainId", trainId);
        message.put("trainName", trainName);
        message.put("url", url);
        message.put("time", new Date());
        store.getLogs().add(message);
        log.info("培训消息: {}", message);
    }
}
