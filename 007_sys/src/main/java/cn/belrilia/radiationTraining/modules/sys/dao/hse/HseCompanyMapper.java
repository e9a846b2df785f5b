/*
 * Extends the generic MyBatis-Plus CRUD mapper for company records with lookups that return view
 * objects rather than the entity. It fetches one company or several by id, and a check-factor
 * result driven by a search model.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.hse;

import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseCompany;
import cn.belrilia.radiationTraining.modules.sys.param.hse.CompanyCheckFactorSearchModel;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.CompanyCheckFactorVo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 公司信息 Mapper 接口
 * </p>
 */
public interface HseCompanyMapper extends BaseMapper<HseCompany> {

    HseCompanyVo getInfoById(@Param("id") Long id);

    /**
     * The id list is bound under the name ids, which the mapped statement must use when it
     * iterates the list.
     */
    List<HseCompanyVo> getInfosByIds(@Param("ids") List<Long> ids);

    CompanyCheckFactorVo getCompanyCheckFactor(CompanyCheckFactorSearchModel searchModel);
}
