package cn.belrilia.radiationTraining.modules.sys.dao.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysTestPressure1;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 压力测试data1表 Mapper 接口
 * </p>
 */
public interface SysTestPressure1Mapper extends BaseMapper<SysTestPressure1> {

}
