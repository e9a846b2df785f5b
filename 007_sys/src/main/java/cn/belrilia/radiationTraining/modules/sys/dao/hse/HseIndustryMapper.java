/*
 * Adds industry-code queries to the generic MyBatis-Plus CRUD mapper for industry records.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.hse;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseIndustry;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 工商行业 Mapper 接口
 * </p>
 */
public interface HseIndustryMapper extends BaseMapper<HseIndustry> {

    List<String> getIndustryCodeList(PageParam pageParam);

    /**
     * The code argument is bound as subCode; the result is a Long count.
     */
    Long getProgenyNum(@Param("subCode") String subCode);

}
