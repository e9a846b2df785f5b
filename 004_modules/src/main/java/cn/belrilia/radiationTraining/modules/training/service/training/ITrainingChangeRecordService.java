/*
 * Declares read access to TrainingChangeRecord rows on top of IService. It offers two overloads of
 * one method name: a paged grid result driven by TidParam, and a plain list for a single Long
 * training id.
 */
package cn.belrilia.radiationTraining.modules.training.service.training;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingChangeRecord;
import cn.belrilia.radiationTraining.modules.training.param.training.TidParam;

import java.util.List;

/**
 * <p>
 * training_change_record 服务类
 * </p>
 *
 */
public interface ITrainingChangeRecordService extends IService<TrainingChangeRecord> {

    /**
     * ITrainingService declares a method with this same name, parameter type and result type.
     */
    LayuiGridData<TrainingChangeRecord> listTrainChangeRecord(TidParam param);

    /**
     * The compiler picks this overload when the argument is a Long rather than a TidParam, and it
     * returns a List with no paging wrapper.
     */
    public List<TrainingChangeRecord> listTrainChangeRecord(Long tid);

}
