/*
 * Declares the company-side training contract. It covers paged training lists and per-status
 * counts for a company, training base info, and course groups and courses for a training within a
 * company. It also covers the company's own trainings, work types, and staff enrollment lists,
 * including deleted enrollments. getCropTrain is overloaded, and the argument type alone selects
 * the training list or the staff enrollment list.
 */
package cn.belrilia.radiationTraining.modules.training.provider.training;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropStaffEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.CorpMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.CropTrainingListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.CorpMyTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CropTrainStatusNumVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CropTrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;

import java.util.List;

/**
 * <p>
 * 企业级-培训 服务类
 * </p>
 *
 */
public interface ITrainingProviderServiceForCorp {

    /**
     * The final modifier on an interface parameter has no effect on implementations; it does not
     * bind them.
     */
    LayuiGridData<TrainingListVo> getTrainingPageListForCorp(final TrainingSearchParam searchParam);

    /**
     * Takes the company ID and an Integer type code whose values are not defined in this
     * interface.
     */
    List<CropTrainStatusNumVo> getTrainingStatusNumListForCrop(Long corpId, Integer type);
    /**
     * 获取培训基本信息
     *
     * @param searchParam 查询参数
     * @return 培训基本信息
     */
    TrainingBaseInfoVo getTrainingBaseInfoForCorp(TrainingSearchParam searchParam);

    /**
     * Both this lookup and getTrainingCourseForCorp are keyed by training ID plus company ID; the
     * course lookup takes no course-group ID.
     */
    List<TrainingCourseGroupVo> getTrainingCourseGroupForCorp(Long tid,Long corpId);

    List<TrainingCourseVo> getTrainingCourseForCorp(Long tid,Long corpId);

    /**
     * Paged list of the company's own trainings; getMyTrainBaseInfoForCorp returns a single row of
     * the same CorpMyTrainListVo type.
     */
    LayuiGridData<CorpMyTrainListVo> getMyTrainPageListForCorp(CorpMyTrainSearchParam searchParam);

    /**
     * Keyed by training ID only, with no company ID, unlike the neighbouring lookups.
     */
    List<TrainingWorkTypeVo> getTrainingWorkType(Long tid);

    /**
     * The company ID is named cid here rather than corpId.
     */
    CorpMyTrainListVo getMyTrainBaseInfoForCorp(Long tid, Long cid);

    /**
     * 获取当前登录企业的培训列表
     *
     * @param param 查询参数
     * @return 培训列表
     */
    LayuiGridData<CropTrainingListVo> getCropTrain(CropTrainingListParam param);

    /**
     * 获取企业人员培训报名列表
     *
     * @param searchParam 搜索参数
     * @return 班级培训列表
     */
    LayuiGridData<TrainingPersonEnrollVo> getCropTrain(CropStaffEnrollSearchParam searchParam);

    /**
     * 获取企业被删除的报名列表
     *
     * @param searchParam 查询参数
     * @return 人员已删除的报名列表
     */
    LayuiGridData<TrainingPersonEnrollVo> listDelEnroll(CropStaffEnrollSearchParam searchParam);

}
