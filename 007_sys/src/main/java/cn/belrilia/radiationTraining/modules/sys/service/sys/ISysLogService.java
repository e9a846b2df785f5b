package cn.belrilia.radiationTraining.modules.sys.service.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.SysLog;
import cn.belrilia.radiationTraining.modules.sys.param.LogQueryParam;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 日志 服务类
 * </p>
 * <p>
 * Description:
 * </p>
 *
 */
public interface ISysLogService extends IService<SysLog> {

    /**
     * 获取分页列表数据
     */
    LayuiGridData<SysLog> getLogListData(LogQueryParam param);

}
