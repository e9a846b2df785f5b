package cn.belrilia.radiationTraining.modules.sys.dao.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompanyRisk;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 作业场所危险化学品信息 Mapper 接口
 * </p>
 */
@Mapper
public interface SysCompanyRiskMapper extends BaseMapper<SysCompanyRisk> {

}
