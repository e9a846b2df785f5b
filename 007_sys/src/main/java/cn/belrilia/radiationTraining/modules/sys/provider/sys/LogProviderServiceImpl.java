/*
 * Lets remote callers write system log records and read them in pages; both calls go straight to
 * ISysLogService.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.SysLog;
import cn.belrilia.radiationTraining.modules.sys.param.LogQueryParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysLogService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * @Description 系统日志Dubbo服务实现类
 */
@DubboService
@AllArgsConstructor
public class LogProviderServiceImpl implements ILogProviderService {
    private final ISysLogService sysLogService;

    /**
     * 添加日志
     */
    @Override
    public void addLog(SysLog log) {
        // The SysLog is saved as given; no fields are filled in or checked here.
        sysLogService.save(log);
    }

    /**
     * 日志分页列表
     */
    @Override
    public LayuiGridData<SysLog> getLogListData(LogQueryParam param) {
        // The query parameter and the returned grid page pass through unchanged.
        return sysLogService.getLogListData(param);
    }
}
