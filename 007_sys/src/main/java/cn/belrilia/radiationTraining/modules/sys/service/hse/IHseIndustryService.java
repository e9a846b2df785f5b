/*
 * Declares a MyBatis-Plus service for HseIndustry code records, with a filtered query, a count of
 * a code's descendants at a given level, and a name lookup by code.
 */
package cn.belrilia.radiationTraining.modules.sys.service.hse;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridParam;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseIndustry;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * @pojoName: IHseIndustryService
 **/
public interface IHseIndustryService extends IService<HseIndustry> {

    List<HseIndustry> query(HseIndustry entity, LayuiGridParam param);

    /**
     * 获取进行编码子集合的数量
     *
     * @param code
     * @param level
     * @return
     */
    Long getProgenyNum(String code, Integer level);

    String getNameByCode(String code);

}
