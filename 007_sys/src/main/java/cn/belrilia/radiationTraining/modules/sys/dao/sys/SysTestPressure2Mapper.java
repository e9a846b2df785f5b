package cn.belrilia.radiationTraining.modules.sys.dao.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysTestPressure2;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 压力测试data2表 Mapper 接口
 * </p>
 */
public interface SysTestPressure2Mapper extends BaseMapper<SysTestPressure2> {

}
