/*
 * Adds setting queries to the generic MyBatis-Plus CRUD mapper; each one returns setting view
 * objects.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.sys;

import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysSetting;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysSettingVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

/**
 * <p>
 * Mapper 接口
 * </p>
 */
public interface SysSettingMapper extends BaseMapper<SysSetting> {

    List<SysSettingVo> getSettingList(ParamQueryParam model);

    List<SysSettingVo> getApiSettingList();

    /**
     * Looks up a single setting by its API URL string.
     */
    SysSettingVo getSetting(String urlApi);

    /**
     * Returns every setting whose type matches the given string.
     */
    List<SysSettingVo> getSettingByType(String paramType);
}
