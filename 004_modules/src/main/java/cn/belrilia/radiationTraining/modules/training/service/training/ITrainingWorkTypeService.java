/*
 * Declares management of TrainingWorkType rows on top of IService. It reads work types as view
 * objects by training id or by Integer status, with company and user variants. Add and remove each
 * come as two overloads, one taking TrainWorkTypeParam and one taking a Long id with a list of
 * String work type codes. There is also a modify by id and codes and a removal by training id.
 */
package cn.belrilia.radiationTraining.modules.training.service.training;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingWorkType;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainWorkTypeParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;

import java.util.List;

/**
 * <p>
 * 培训工种表 服务类
 * </p>
 *
 */
public interface ITrainingWorkTypeService extends IService<TrainingWorkType> {

    List<TrainingWorkTypeVo> getTrainingWorkType(Long tid);

    /**
     * Takes an Integer status instead of a training id.
     */
    List<TrainingWorkTypeVo> getTrainWorkTypeByStatus(Integer status);

    List<TrainingWorkTypeVo> getTrainingWorkTypeForCorp(Long tid);

    List<TrainingWorkTypeVo> getTrainingWorkTypeForUser(Long tid);

    Integer addTrainingWorkType(TrainWorkTypeParam param);

    /**
     * Overload taking a training id and String codes; the one above takes a single
     * TrainWorkTypeParam.
     */
    Integer addTrainingWorkType(Long trainingId, List<String> workTypeCodes);

    Integer removeTrainingWorkType(TrainWorkTypeParam param);

    Integer removeTrainingWorkType(Long id, List<String> workTypeCodes);

    Integer removeTrainWorkTypeByTid(Long tid);

    /**
     * Takes the same id-plus-codes pair as the add and remove overloads and returns an Integer.
     */
    Integer modifyTrainingWorkType(Long id, List<String> workTypeCodes);
}
