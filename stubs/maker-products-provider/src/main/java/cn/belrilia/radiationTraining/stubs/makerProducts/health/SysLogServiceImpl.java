package cn.belrilia.radiationTraining.stubs.makerProducts.health;

import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogService;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's health-platform operation log service: each entry is given an id, kept
 * in the store's log list and written to the program's log.
 */
@Slf4j
@RequiredArgsConstructor
@DubboService
public class SysLogServiceImpl implements ISysLogService {

    private final MakerStore store;

    @Override
    public void addLog(SysLog sysLog) {
        sysLog.setId(MakerStore.nextId());
        store.getLogs().add(sysLog);
        log.info("监管平台日志: {}", sysLog);
    }
}
