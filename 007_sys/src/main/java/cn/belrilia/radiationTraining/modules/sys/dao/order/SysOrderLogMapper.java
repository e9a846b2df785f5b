package cn.belrilia.radiationTraining.modules.sys.dao.order;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderLog;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * Mapper 接口
 * </p>
 */
public interface SysOrderLogMapper extends BaseMapper<SysOrderLog> {

}
