/*
 * MyBatis mapper for SUserIntegralSum with three argumentless void statements, whose work is
 * defined entirely in their mapped SQL.
 */
package cn.belrilia.radiationTraining.modules.wqxx.dao;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserIntegralSum;

public interface SUserIntegralSumMapper extends BaseMapper<SUserIntegralSum> {
    void cleanCompanyStaffNewestAndIntegralSum();

    void maintainCompanyStaffNewest();

    void maintainIntegralSum();
}
