package cn.belrilia.radiationTraining.modules.sys.service;

import cn.belrilia.radiationTraining.modules.sys.entity.SysLog;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * description 系统日志服务
 */
public interface ISysLogService extends IService<SysLog> {
}
