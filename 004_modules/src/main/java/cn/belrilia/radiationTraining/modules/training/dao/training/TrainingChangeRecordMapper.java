/*
 * MyBatis mapper for TrainingChangeRecord rows, with only the generic operations inherited from
 * BaseMapper.
 */
package cn.belrilia.radiationTraining.modules.training.dao.training;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingChangeRecord;

public interface TrainingChangeRecordMapper extends BaseMapper<TrainingChangeRecord> {

}
