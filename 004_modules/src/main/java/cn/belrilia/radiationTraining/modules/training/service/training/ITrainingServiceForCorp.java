/*
 * Declares company-side training queries over Training entities on top of IService. It offers a
 * paged training list for a company, and status counts for a company id and status. The company's
 * own trainings come as a page and as a single record by training and company id, with a company
 * training list alongside. Most take a param object; the single-record lookups take raw Long ids.
 */
package cn.belrilia.radiationTraining.modules.training.service.training;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.param.training.CorpMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.CropTrainingListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.CorpMyTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CropTrainStatusNumVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CropTrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;

import java.util.List;

/**
 * <p>
 * 培训报名 服务类
 * </p>
 *
 */
public interface ITrainingServiceForCorp extends IService<Training> {

    LayuiGridData<TrainingListVo> getTrainingPageListForCorp(TrainingSearchParam param);

    /**
     * Takes a company id and an Integer status, and returns a list of status-count view objects.
     */
    List<CropTrainStatusNumVo> getTrainingStatusNumListForCrop(Long corpId, Integer status);

    /**
     * Takes a search parameter. getMyTrainBaseInfoForCorp below takes a training id and the
     * company id.
     */
    TrainingBaseInfoVo getTrainingBaseInfoForCorp(TrainingSearchParam param);

    /**
     * Pages with CorpMyTrainSearchParam rather than TrainingSearchParam.
     */
    LayuiGridData<CorpMyTrainListVo> getMyTrainPageListForCorp(CorpMyTrainSearchParam param);

    /**
     * Order is training id, then company id; both are Long, so a swap is not caught by the
     * compiler.
     */
    CorpMyTrainListVo getMyTrainBaseInfoForCorp(Long tid, Long cid);

    /**
     * Returns an unpaged List driven by CropTrainingListParam.
     */
    List<CropTrainingListVo> getCropTrain(CropTrainingListParam param);
}
