/*
 * Declares lookups of TrainingCoursePersonType rows on top of IService. Rows can be found by one
 * training-course id, by a list of such ids, or by training id, and all rows for a training id can
 * be deleted.
 */
package cn.belrilia.radiationTraining.modules.training.service.training;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCoursePersonType;

import java.util.List;

/**
 * <p>
 * 课程人员类型表 服务类
 * </p>
 *
 */
public interface ITrainingCoursePersonTypeService extends IService<TrainingCoursePersonType> {
    List<TrainingCoursePersonType>  getListByTrainCourseId(Long trainCourseId);
    /**
     * List form of the single-id lookup above, for fetching several training courses in one call.
     */
    List<TrainingCoursePersonType>  getListByTrainCourseIds(List<Long> trainCourseIds);

    List<TrainingCoursePersonType> getListByTid(Long tid);

    void delListByTid(Long tid);
}
