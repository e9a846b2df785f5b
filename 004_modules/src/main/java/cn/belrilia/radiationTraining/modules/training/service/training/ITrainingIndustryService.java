/*
 * Declares management of TrainingIndustry rows per training id on top of IService. It reads raw
 * rows or view objects, resolves a name from an industry id, adds or updates from a list of
 * TrainIndustryAddParam, deletes by training id, and copies rows from a source training to a
 * target.
 */
package cn.belrilia.radiationTraining.modules.training.service.training;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingIndustry;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainIndustryAddParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingIndustryVo;

import java.util.List;

/**
 * <p>
 * 培训行业表 服务类
 * </p>
 *
 */
public interface ITrainingIndustryService extends IService<TrainingIndustry> {
    List<TrainingIndustry> getTrainIndustryListByTid(Long tid);

    List<TrainingIndustryVo> getTrainIndustryVoList(Long tid);

    String getTrainIndustryName(Long industryId);

    void addTrainIndustry(Long tid, List<TrainIndustryAddParam> trainIndustrys);

    void updateTrainIndustry(Long tid, List<TrainIndustryAddParam> trainIndustrys);

    void delTrainIndustry(Long tid);

    /**
     * Source training id first, then target; swapping the two Long arguments still compiles.
     */
    void cloneTrainIndustry(Long sourceTid, Long targetTid);
}
