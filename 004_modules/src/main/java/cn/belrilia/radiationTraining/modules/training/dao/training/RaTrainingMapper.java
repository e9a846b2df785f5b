/*
 * MyBatis mapper for RaTraining rows that adds one getList query to BaseMapper; the statement
 * reads the RaTuCertificateParam properties by name.
 */
package cn.belrilia.radiationTraining.modules.training.dao.training;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.RaTraining;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateParam;

import java.util.List;

public interface RaTrainingMapper extends BaseMapper<RaTraining> {

	List<RaTraining> getList(RaTuCertificateParam param);
}
