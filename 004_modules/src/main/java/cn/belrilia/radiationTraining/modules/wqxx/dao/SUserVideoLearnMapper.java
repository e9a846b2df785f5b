/*
 * MyBatis mapper for SUserVideoLearn, adding nothing to the inherited BaseMapper operations.
 */
package cn.belrilia.radiationTraining.modules.wqxx.dao;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserVideoLearn;

public interface SUserVideoLearnMapper extends BaseMapper<SUserVideoLearn> {
}
