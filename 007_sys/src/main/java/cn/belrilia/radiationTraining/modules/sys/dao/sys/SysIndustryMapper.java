/*
 * Adds industry-code queries to the generic MyBatis-Plus CRUD mapper for industry records.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.sys;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysIndustry;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 工商行业 Mapper 接口
 * </p>
 */
public interface SysIndustryMapper extends BaseMapper<SysIndustry> {

    List<String> getIndustryCodeList(PageParam pageParam);

    /**
     * The code argument is bound under the name code, so the mapped statement refers to it by that
     * name.
     */
    Long getProgenyNum(@Param("code") String code);

}
