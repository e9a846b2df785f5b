/*
 * Declares the learning flow split into a major path and a precise path, each with its own init,
 * duration update and catalogue call, plus updateRedundency and getFlunkedCourse. Major init takes
 * only a courseId, while precise init also takes the CourseItemVo list. The major catalogue
 * returns CourseGroupCatalogueVo groups per user and role, whereas the precise one returns flat
 * CourseItemCatalogueVo entries and takes an examStage instead.
 */
package cn.belrilia.radiationTraining.modules.training.service.course;

import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpdateDurationParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;

import java.util.List;

public interface ILearningService {

    void initInfoForMajor(TuEnrollDetail enrollDetail, Training training, Long courseId);

    /**
     * The CourseItemVo list is supplied by the caller, so the items this call works from are
     * chosen before it runs.
     */
    void initInfoForPrecise(TuEnrollDetail enrollDetail, Training training, List<CourseItemVo> courseItems, Long courseId);

    TuCourse updateStuDurationForMajor(UpdateDurationParam duration);

    TuCourse updateStuDurationForPrecise(UpdateDurationParam duration);

    List<CourseGroupCatalogueVo> getCourseCataLogueMajor(Long trainingId, Long userId, Integer role);

    List<CourseItemCatalogueVo> getCourseCataLogueForPrecise(Long trainingId, Integer examStage);

    void updateRedundency(Long tid, Long userId);

    /**
     * Takes an enrollment detail id rather than a user id, unlike the catalogue calls in this
     * interface.
     */
    List<CourseItemCatalogueVo> getFlunkedCourse(Long trainingId, Long detailId);
}
