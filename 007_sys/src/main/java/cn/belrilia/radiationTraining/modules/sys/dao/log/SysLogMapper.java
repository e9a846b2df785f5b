/*
 * Adds a filtered log list query to the generic MyBatis-Plus CRUD mapper, with all filters carried
 * in a single parameter object.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.log;

import cn.belrilia.radiationTraining.modules.sys.entity.SysLog;
import cn.belrilia.radiationTraining.modules.sys.param.LogQueryParam;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

/**
 * <p>
 * Mapper 接口
 * </p>
 */
public interface SysLogMapper extends BaseMapper<SysLog> {

    List<SysLog> getLogListData(LogQueryParam model);
}
