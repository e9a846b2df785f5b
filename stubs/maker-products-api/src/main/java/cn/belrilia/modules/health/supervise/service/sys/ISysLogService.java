package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.modules.health.entity.sys.SysLog;

/**
 * Stand-in for the maker's health-platform operation log service (no registry serves it).
 */
public interface ISysLogService {

    /**
     * 记录日志
     */
    void addLog(SysLog sysLog);
}
