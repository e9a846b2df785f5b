package cn.belrilia.radiationTraining.modules.sys.dao.log;

import cn.belrilia.radiationTraining.core.framework.mybatis.entity.SysChangeLog;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 数据变更记录 Mapper 接口
 */
public interface SysChangeLogMapper extends BaseMapper<SysChangeLog> {

}
