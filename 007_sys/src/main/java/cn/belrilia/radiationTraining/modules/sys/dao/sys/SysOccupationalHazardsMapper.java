/*
 * Extends the generic MyBatis-Plus CRUD mapper for occupational hazard factors with lookups that
 * return view objects. It pages with a query param, loads all records, or fetches one by id or by
 * code.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysOccupationalHazards;
import cn.belrilia.radiationTraining.modules.sys.param.sys.OccHazardsQueryParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.OccHazardsVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

/**
 * <p>
 * <p>
 * 职业危害因素表 Mapper 接口
 * </p>
 * </p>
 */
public interface SysOccupationalHazardsMapper extends BaseMapper<SysOccupationalHazards> {

    List<OccHazardsVo> queryPage(OccHazardsQueryParam model);

    OccHazardsVo getVoById(Long id);

    List<OccHazardsVo> getAllVo();

    /**
     * Returns a single view object, so the statement is expected to match at most one row per
     * code.
     */
    OccHazardsVo getVoByCode(String code);
}
