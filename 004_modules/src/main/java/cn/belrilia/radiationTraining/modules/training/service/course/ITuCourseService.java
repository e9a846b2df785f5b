package cn.belrilia.radiationTraining.modules.training.service.course;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.param.course.TuCoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RestoreStuRecordParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpdateDurationParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.TuCourseExamCountVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.TuCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;

import java.util.List;

/**
 * <p>
 * 学生课程 服务类
 * </p>

 */
public interface ITuCourseService extends IService<TuCourse> {

    /**
     * 根据学生信息，初始化重点学习的详情记录
     *
     * @param enrollDetail
     * @param training
     * @param courseId     培训课程的courseId
     */
    void initInfoForMajor(TuEnrollDetail enrollDetail, Training training, Long courseId);

    /**
     * 根据学生信息，初始化精准探伤学习的详情记录
     *
     * @param enrollDetail
     * @param training
     * @param courseItemVoList
     * @param courseId         所有候选课程组成的一个courseId
     */
    void initInfoForPrecise(TuEnrollDetail enrollDetail, Training training, List<CourseItemVo> courseItemVoList, Long courseId);

    /**
     * 根据学生信息，初始化组织项目、课程的详情记录
     * @param enrollDetail
     * @param training
     */
    void initInfoForOrg(TuEnrollDetail enrollDetail, Training training, PersonalEnrollParam param);

    /**
     * 要根据学习课程的类型，分成不同类型的课时更新
     *
     * @param duration
     * @return
     */
    TuCourse updateStuDuration(UpdateDurationParam duration);

    /**
     * 重点学习更新课时
     *
     * 参数：课程独有id（为了准确定位一条记录）、人员记录id、所属基础课程coid、所属培训id、更新学习时长、是否跳过视频
     * 8+n项 判断前置课、是否完成视频、更新课时、是否完成课程、是否学习完报告、更新课程成绩、修复冗余数据、记录学习Timeline
     */
    TuCourse updateStuDurationForMajor(UpdateDurationParam param);

    /**
     * 精准探伤学习更新课时
     * 参数：课程独有id（为了准确定位一条记录）、人员记录id、所属基础课程coid、所属培训id、更新学习时长、是否跳过视频、忽略前置课
     * 11+n项 查询当前课程合理性、查询实际绑定型号、判断是否前置课、是否完成视频、更新课时、考试合格修改是否前置字段、是否完成课程、是否学习完报告、更新课程成绩、修复冗余数据、记录学习Timeline
     */
    TuCourse updateStuDurationForPrecise(UpdateDurationParam param);

    /**
     * 更新课程状态
     *
     * @param courseId
     * @param status
     */
    void updateStatus(Long courseId, Integer status);

    /**
     * 组织报名时，更新课程记录
     * @param param
     * @return
     */
    TuCourse updateStuDurationForOrg(UpdateDurationParam param);

    /**
     * Single-id form of deleteByEnrollDetailIds.
     */
    void deleteByEnrollDetailId(Long enrollDetailId);

    /**
     * List form of deleteByEnrollDetailId for several enrolment details in one call.
     */
    void deleteByEnrollDetailIds(List<Long> enrollDetailIds);

    /**
     * 更新学生考试结果
     *
     * @param coId
     * @param examResult
     * @param tryTimes
     * @param maxTryTimes
     * @param level
     * @return
     */
    TuCourse updateExamResult(Long coId, Integer examResult, int tryTimes, int maxTryTimes, Integer level);

    /**
     * Returns the TuCourse records stored under one enrolment detail id.
     */
    List<TuCourse> getByEnrollDetailId(Long id);

    /**
     * Paged exam records wrapped in LayuiGridData for table display.
     */
    LayuiGridData<TuCourseVo> getTuCourseExamPageList(TuCoursePageParam tuCoursePageParam);

    /**
     * The training exam of an enrolment, its course names filtered by keyword.
     */
    TuCourseVo getTuTrainingExam(Long enrollDetailId, Long tid, String keyword);

    /**
     * The learner's exam counts in the training.
     */
    TuCourseExamCountVo getTuCourseExamCount(Long loginUserId, Long tid);

    /**
     * Returns user ids for training tid. As the name states, only users who have not studied are
     * included.
     */
    List<Long> listUnstudiedUserByTid(Long tid);

    /**
     * Fetches a single TuCourse by its own id.
     */
    TuCourse getRecordById(Long id);

    /**
     * Returns a single TuCourse, so the detail id and course item id pair is expected to pick one
     * record.
     */
    TuCourse getByDetailIdAndCourseItemId(Long detailId, Long courseItemId);

    /**
     * 精准探伤 - 报名后才添加的绑定进度记录
     */
    void restoreSingleness(RestoreStuRecordParam param);

    /**
     * Takes the same RestoreStuRecordParam as restoreSingleness.
     */
    void restoreAll(RestoreStuRecordParam param);

    /**
     * status is the test state to set for records under the enrolment detail id.
     */
    void updateTestStateByEnrollDetailId(Long detailId, Integer status);

    /**
     * 判断一个base coId下，是否含有补考课程项
     */
    Boolean ifIncludeFlunked(Long userEnrollDetailId, Long courseId);

    /**
     * Keyed by user id, unlike ILearningService.getFlunkedCourse, which takes a detail id.
     */
    List<CourseItemCatalogueVo> getFlunkedCourse(Long trainingId, Long userId);

    /**
     * Grouped catalogue for one user. role is passed as an Integer code.
     */
    List<CourseGroupCatalogueVo> getCourseCataLogueMajor(Long trainingId, Long userId, Integer role);

    /**
     * Takes no user id. The precise catalogue is chosen only by training id and examStage.
     */
    List<CourseItemCatalogueVo> getCourseCataLogueForPrecise(Long trainingId, Integer examStage);

    /**
     * Returns an item list like the precise form, not the grouped major form.
     */
    List<CourseItemCatalogueVo> getCourseCataLogueForOrg(Long trainingId, Long userId, Integer role);

    /**
     * Returns TuCourse entities rather than catalogue view objects.
     */
    List<TuCourse> getTuCourseList(Long trainingId, Long userId);

    /**
     * Takes the training id and user id, and returns the ids as Strings.
     */
    List<String> getCourseIdListByTAU(Long tid, Long userId);

    /**
     * Takes the training id and user id, and returns the risk factors as Strings.
     */
    List<String> getRiskFactorListByTAU(Long tid, Long userId);

    /**
     * 修复 tu_course 中 已学习时间 和 最近学习时间
     * @param tid
     * @param userId
     */
    void updateRedundency(Long tid, Long userId);

    /**
     * Returns a list, because one course item in one training can have records from many
     * enrolments.
     */
    List<TuCourse> getByTidAndCourseItemId(Long trainingId, Long courseItemId);

    /**
     * Returns the records of one enrolment detail that are marked as deleted.
     */
    List<TuCourse> getDeletedDataByDetailId(Long enrollDetailId);

    /**
     * expectValid is the validity to set on every id in idList.
     */
    void setIsValidById(Boolean expectValid, List<Long> idList);

    /**
     * 根据 tuCourseId 获取该条记录的训练模式
     * @param id
     * @return
     */
    Integer getTrainModeByTuCourseId(Long id);

    /**
     * 拼接课程信息获取课程列表
     * @param enrollDetailId
     * @return
     */
    List<CourseItemCatalogueVo> getCatalogueVoByEnrollDetailId(Long enrollDetailId);

}
