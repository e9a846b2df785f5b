/*
 * Declares the contract for training course records (TuCourse): lookups by id, recording exam
 * results and study duration, paged exam lists and counts, course catalogues in three forms,
 * restoring study records, syncing enrollment data and an ownership check. Seven methods take a
 * tuCourseId together with a userId, so their results are scoped to one user within one course.
 */
package cn.belrilia.radiationTraining.modules.training.provider.course;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.param.course.TuCoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RestoreStuRecordParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpdateDurationParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.TuCourseExamCountVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.TuCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;

import java.util.List;

public interface ITuCourseProviderService {

    TuCourse getById(Long id);

    TuCourse getTuCourseInfoById(Long id);

    /**
     * Takes the correct and total question counts as primitive ints, so neither can be null, while
     * status and degree are boxed Integers; returns a TuCourse.
     */
    TuCourse updateExamResult(Long tuCourseId, Integer status, int correctQuestionAmount, int allQuestionAmount, Integer degree);

    /**
     * Takes only a status, with no question counts or degree, and returns nothing, unlike
     * updateExamResult.
     */
    void updateCentralizedExamResult(Long tuCourseId, Integer status);

    TuCourse updateStuDuration(UpdateDurationParam updateDurationParam);

    LayuiGridData<TuCourseVo> getTuCourseExamPageList(TuCoursePageParam tuCoursePageParam);

    TuCourseExamCountVo getTuCourseExamCount(Long tuCourseId, Long userId);

    /**
     * Returns group-level CourseGroupCatalogueVo entries and, unlike the precise and org variants,
     * also takes a parentId.
     */
    List<CourseGroupCatalogueVo> getCourseCataLogueForMajor(Long tuCourseId, Long userId, Integer type, Long parentId);

    /**
     * The only catalogue variant without a userId.
     */
    List<CourseItemCatalogueVo> getCourseCataLogueForPrecise(Long tuCourseId, Integer type);

    List<CourseItemCatalogueVo> getCourseCataLogueForOrg(Long tuCourseId, Long userId, Integer type);

    void restoreSingleness(RestoreStuRecordParam restoreStuRecordParam);

    void restoreAll(RestoreStuRecordParam restoreStuRecordParam);

    List<CourseItemCatalogueVo> getFlunkedCourse(Long tuCourseId, Long userId);

    /**
     * Takes no arguments, so the caller names no course or user for it to act on.
     */
    void cleanStuiedRecord();

    void syncEnrollInfo(Long tuCourseId);

    List<TuCourse> getTuCourseList(Long orgId, Long belongId);


    List<String> getCourseIdListByTAU(Long tuCourseId, Long userId);

    List<String> getRiskFactorListByTAU(Long tuCourseId, Long userId);

    void updateRedundency(Long id, Long tuCourseId);

    /**
     * Returns nothing; an outcome other than normal completion can reach the caller only as an
     * exception.
     */
    void checkOwner(Long tuCourseId, Long userId, Long trainId);
}
