/*
 * Adds query methods to the generic MyBatis-Plus CRUD mapper for backup company records, with SQL
 * bound to each method by name. The Date lookups either return full records or only ids. The
 * ids-only lookups pair with a ByIds method that takes such an id list and loads the records for
 * it.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.hse;

import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseBackCompany;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 公司-备份 Mapper 接口
 * </p>
 */
public interface HseBackCompanyMapper extends BaseMapper<HseBackCompany> {

    HseBackCompany getByIdNoLogic(@Param("id") Long id);

    List<HseBackCompany> getSourceCompanyInfo(Date dateTime);

    List<Long> getSourceCompanyIdList(Date dateTime);

    /**
     * The id list is bound under the name idList, so the mapped statement must refer to it by that
     * name when it iterates it.
     */
    List<HseBackCompany> getSourceCompanyInfoByIds(@Param("idList") List<Long> sourceCompanyIdList);

    List<Long> getSourceOrgId(Date dateTime);

    List<HseBackCompany> getSourceOrgInfoByIds(@Param("idList") List<Long> sourceOrgIdList);

    List<Long> getSourceRayUnitId(Date dateTime);

    List<HseBackCompany> getSourceRayInfoByIds(@Param("idList") List<Long> sourceRayUnitIdList);

    /**
     * The entity is bound as et, so the mapped statement refers to its fields through that prefix.
     */
    void updateByIdNoLogic(@Param("et") HseBackCompany data);

    HseBackCompany getNewHseCompanyById(Long id);

    HseBackCompany getNewHseOrgById(Long id);

    HseBackCompany getNewRayCompanyById(Long id);
}
