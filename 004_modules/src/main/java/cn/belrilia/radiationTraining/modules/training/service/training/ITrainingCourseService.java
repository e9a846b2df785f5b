/*
 * Declares operations on TrainingCourse rows on top of IService. It lists course groups for a
 * search as a paged grid or as a plain list, and copies courses from one training to another. It
 * saves or updates from an AddNewTrainCourseGroupParam and computes totals and hours per training.
 * It also returns catalogue, course-id and risk-factor lists for a training id, plus per-user,
 * per-company, API and WX views. Many methods take several Long ids in a row, so argument order
 * matters and is not checked by the compiler.
 */
package cn.belrilia.radiationTraining.modules.training.service.training;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.param.training.AddNewTrainCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxTrainCourseGroupVo;

import java.util.List;

/**
 * <p>
 * 培训-课程关联表 服务类
 * </p>
 *
 */
public interface ITrainingCourseService extends IService<TrainingCourse> {

    /**
     * The paged counterpart of getNewTrainCourseList below, which takes the same
     * TrainingSearchParam.
     */
    LayuiGridData<TrainingNewCourseGroupVo> getNewTrainCourse(TrainingSearchParam param);

    List<TrainingNewCourseGroupVo> getNewTrainCourseList(TrainingSearchParam param);

    /**
     * Source training first, then target; both are Long, so swapping them compiles and reverses
     * the copy.
     */
    void cloneTrainCourse(Long sourceTid, Long targetTid);

    void saveOrUpdateNewTrainCourse(AddNewTrainCourseGroupParam param);

    /**
     * Returns a primitive int, while the hour figure below is a Double wrapper.
     */
    int getTrainingCourseTotalNum(Long tid);

    Double getTrainingCourseHourNum(Long tid);

    TrainingCourse getPaperInfoByTid(Long tid);

    CourseItemVo getNewCourseInfo(Long id);

    /**
     * Takes no arguments and returns a String.
     */
    String delTrainCourseRedis();

    List<TrainingCourse> getTrainingCourseListByTid(Long tid);

    Boolean isSelectedInTrain(Long id);

    /**
     * Takes two Long ids, trainingId then tid, which the compiler cannot tell apart.
     */
    List<TrainingCourseVo> getTrainingCourseForApi(Long trainingId, Long tid);

    /**
     * Argument order is tid, personTypeCode, personId.
     */
    List<UserMyTrainCourseVo> getTrainingCourse(Long tid, Long personTypeCode, Long personId);

    /**
     * Argument order is tid, userId, courseId, which differs from getTrainingCourse above although
     * all three are Long.
     */
    List<UserMyTrainCourseVo> getMyTrainingCourse(Long tid, Long userId, Long courseId);

    List<WxTrainCourseGroupVo> getTrainCourseListForWx(Long trainId); // WX

    List<TrainingCourseVo> getTrainingCourseForCorp(Long corpId, Long tid);

    List<CourseItemCatalogueVo> getCourseCataSubLogue(Long trainId, Long personTypeCode);

    TrainingCourse getDetailById(Long id);

    /**
     * Returns course ids as Strings, not Longs.
     */
    List<String> getCourseIdListByTid(Long tid);

    List<String> getRiskFactorListByTid(Long tid);

    List<CourseGroupCatalogueVo> getBaseCourseCataLogueFromDB(Long tid);


    /**
     * 根据培训id查询培训-课程关联记录
     * @param trainingId 培训id
     * @return 关联记录
     */
    List<TrainingCourse> getByTid(Long trainingId);

    /**
     * Takes person type codes as a String array, whereas the other methods here take a single Long
     * personTypeCode.
     */
    List<TrainingCourse> matchCourseByPersonTypeCodeV3_2_2_1(Long trainId, String[] personTypeCodeArr);
}
