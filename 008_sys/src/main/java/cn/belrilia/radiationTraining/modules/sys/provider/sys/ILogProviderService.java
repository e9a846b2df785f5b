/*
 * Declares two paths for system logs: one stores a single SysLog entry, and the other returns logs
 * as paged LayuiGridData filtered by LogQueryParam.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.SysLog;
import cn.belrilia.radiationTraining.modules.sys.param.LogQueryParam;

public interface ILogProviderService {

    void addLog(SysLog log);

    LayuiGridData<SysLog> getLogListData(LogQueryParam queryParam);
}
