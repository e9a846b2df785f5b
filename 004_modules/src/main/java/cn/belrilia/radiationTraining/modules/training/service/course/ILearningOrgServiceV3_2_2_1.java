/*
 * Declares the same three signatures as ILearningOrgService under a separate type. Neither
 * interface extends the other, so a reference typed as one cannot hold an object that implements
 * only the other.
 */
package cn.belrilia.radiationTraining.modules.training.service.course;

import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpdateDurationParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;

import java.util.List;

public interface ILearningOrgServiceV3_2_2_1 {

    /**
     * 根据学生信息，初始化组织项目、课程的详情记录
     */
    void initInfoForOrg(TuEnrollDetail enrollDetail, Training training, PersonalEnrollParam param);

    /**
     * Returns a TuCourse, so the caller gets a course record back from the update itself.
     */
    TuCourse updateStuDurationForOrg(UpdateDurationParam duration);

    /**
     * Takes a role next to the user id, so one training and user can be asked for under different
     * roles.
     */
    List<CourseItemCatalogueVo> getCourseCataLogueOrg(Long trainingId, Long userId, Integer role);
}
