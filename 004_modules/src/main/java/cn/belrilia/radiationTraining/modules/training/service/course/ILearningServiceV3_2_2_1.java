/*
 * Declares the major and precise learning paths: init calls, study time updates that return a
 * TuCourse, restore calls, failed-course lists, catalogues and updateRedundency. It repeats
 * ILearningService's signatures for init, updates, catalogues and updateRedundency. It replaces
 * the single getFlunkedCourse with one call per path keyed by user id, and adds restoreSingleness
 * and restoreAll, both taking a RestoreStuRecordParam. The two interfaces share no supertype, so
 * callers bind to one or the other.
 */
package cn.belrilia.radiationTraining.modules.training.service.course;

import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RestoreStuRecordParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpdateDurationParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;

import java.util.List;

public interface ILearningServiceV3_2_2_1 {

    /**
     * 根据学生信息，初始化重点学习的详情记录
     */
    void initInfoForMajor(TuEnrollDetail enrollDetail, Training training, Long courseId);

    /**
     * 根据学生信息，初始化精准探伤学习的详情记录
     */
    void initInfoForPrecise(TuEnrollDetail enrollDetail, Training training, List<CourseItemVo> courseItemVoList, Long coid);

    /**
     * V3.2.2.1 重点学习更新课时
     *
     * 参数：课程独有id（为了准确定位一条记录）、人员记录id、所属基础课程coid、所属培训id、更新学习时长、是否跳过视频
     * 8+n项 判断前置课、是否完成视频、更新课时、是否完成课程、是否学习完报告、更新课程成绩、修复冗余数据、记录学习Timeline
     */
    TuCourse updateStuDurationForMajor(UpdateDurationParam param);

    /**
     * V3.2.2.1 精准探伤学习更新课时
     * 参数：课程独有id（为了准确定位一条记录）、人员记录id、所属基础课程coid、所属培训id、更新学习时长、是否跳过视频、忽略前置课
     * 11+n项 查询当前课程合理性、查询实际绑定型号、判断是否前置课、是否完成视频、更新课时、考试合格修改是否前置字段、是否完成课程、是否学习完报告、更新课程成绩、修复冗余数据、记录学习Timeline
     */
    TuCourse updateStuDurationForPrecise(UpdateDurationParam param);

    /**
     * 精准探伤 - 报名后才添加的绑定进度记录
     */
    void restoreSingleness(RestoreStuRecordParam param);

    /**
     * Takes the same RestoreStuRecordParam as restoreSingleness, so both restore calls are driven
     * by one parameter type and differ only in name here.
     */
    void restoreAll(RestoreStuRecordParam param);

    /**
     * Keyed by training id and user id, whereas ILearningService.getFlunkedCourse takes an
     * enrollment detail id.
     */
    List<CourseItemCatalogueVo> getFlunkedCourseForMajor(Long trainingId, Long userId);

    List<CourseItemCatalogueVo> getFlunkedCourseForPrecise(Long trainingId, Long userId);

    /**
     * Shares its signature with getCourseCataLogueMajor in ILearningService, so callers pass the
     * same training id, user id and role.
     */
    List<CourseGroupCatalogueVo> getCourseCataLogueMajor(Long trainingId, Long userId, Integer role);

    /**
     * Takes an exam stage rather than a user and role, so no user is named in the call.
     */
    List<CourseItemCatalogueVo> getCourseCataLogueForPrecise(Long trainingId, Integer examStage);

    void updateRedundency(Long tid, Long userId);
}
