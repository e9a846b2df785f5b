/*
 * Adds app-version lookups to the generic MyBatis-Plus CRUD mapper, with each lookup keyed by an
 * Integer type.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysAppVersion;
import cn.belrilia.radiationTraining.modules.sys.param.sys.QueryAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysAppVersionVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

/**
 * <p>
 * Mapper 接口
 * </p>
 */
public interface SysAppVersionMapper extends BaseMapper<SysAppVersion> {

    /**
     * Returns a single version record for the given type, not a list.
     */
    SysAppVersion getNewestOfForcedUpdatingVersion(Integer type);

    SysAppVersion getNewest(Integer type);

    List<SysAppVersionVo> search(QueryAppVersionParam model);
}
