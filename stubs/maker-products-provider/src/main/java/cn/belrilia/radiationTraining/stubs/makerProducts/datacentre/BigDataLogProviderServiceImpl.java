package cn.belrilia.radiationTraining.stubs.makerProducts.datacentre;

import cn.belrilia.modules.datacentre.provider.bigdata.IBigDataLogProviderService;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's data-centre big-data log service: each action is kept in the store's
 * log list and written to the program's log.
 */
@Slf4j
@RequiredArgsConstructor
@DubboService(registry = "public_nacos", version = "1.0.0")
public class BigDataLogProviderServiceImpl implements IBigDataLogProviderService {

    private final MakerStore store;

    @Override
    public void handleBigDataLog(ActionTypeEnum actionType, UserRoleEnum userRole, String actionId, Long userId, String areaCode,
            String appCode) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("actionType", actionType);
        entry.put("userRole", userRole);
        entry.put("actionId", actionId);
        entry.put("userId", userId);
        entry.put("areaCode", areaCode);
        entry.put("appCode", appCode);
        entry.put("time", new Date());
        store.getLogs().add(entry);
        log.info("大数据日志: {}", entry);
    }
}
