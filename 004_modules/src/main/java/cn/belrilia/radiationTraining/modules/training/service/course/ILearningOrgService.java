/*
 * Declares three calls for the org path. The init call takes an enrollment detail, the training
 * and the personal enrollment parameters. The duration update takes an UpdateDurationParam and
 * returns a TuCourse. The catalogue call returns CourseItemCatalogueVo entries for a training,
 * user and role.
 */
package cn.belrilia.radiationTraining.modules.training.service.course;

import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpdateDurationParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;

import java.util.List;

public interface ILearningOrgService {

    void initInfoForOrg(TuEnrollDetail enrollDetail, Training training, PersonalEnrollParam param);

    TuCourse updateStuDurationForOrg(UpdateDurationParam duration);

    List<CourseItemCatalogueVo> getCourseCataLogueOrg(Long trainingId, Long userId, Integer role);
}
