/*
 * MyBatis mapper for TuCourse records. Beyond BaseMapper it reads courses, exam views and
 * catalogue entries by enrollment detail id, tid or a TuCoursePageParam. It returns pass counts
 * and the train mode as Integer values. It also declares void updates of retest limits, test
 * state, isValid and redundancy columns, keyed by tid and course item id.
 */
package cn.belrilia.radiationTraining.modules.training.dao.course;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.param.course.TuCoursePageParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.TuCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TuCourseMapper extends BaseMapper<TuCourse> {

    List<TuCourse> getTuCourseByEnrollDetailId(Long enrollDetailId);

    List<TuCourseVo> getTuCourseExamPageList(TuCoursePageParam param);

    List<TuCourseVo> listTuCourseExam(TuCoursePageParam pageParam);

    TuCourseVo getTuTrainingExam(@Param("enrollDetailId") Long enrollDetailId, @Param("tid") Long tid,@Param("keyword") String keyword);

    TuCourseVo getCentExamPreciseTrain(@Param("enrollDetailId") Long enrollDetailId, @Param("tid") Long tid,@Param("keyword") String keyword);

    /**
     * The limit is bound under the name retestLimt, and the SQL must use that name exactly as
     * spelled.
     */
    void updateRetestLimit(@Param("tid") Long tid, @Param("retestLimt") Integer retestLimt);

    List<Long> batchUnstudiedUserByTid(@Param("tid") Long tid);

    List<TuCourse> getByDetailIdAndCourseItemId(@Param("detailId") Long detailId, @Param("courseItemId")  Long courseItemId);

    void updateTestStateByEnrollDetailId(@Param("tuEnrollDetailId") Long tuEnrollDetailId, @Param("state") Integer state);

    void updateRedundencyForPrecise(@Param("tid") Long tid,@Param("courseItemId") Long courseItemId);

    void updateRedundencyForMajor(@Param("tid") Long tid,@Param("courseItemId") Long courseItemId);

    void updateRedundencyForOrg(@Param("tid") Long tid,@Param("courseItemId") Long courseItemId);

    List<TuCourse> getDeletedDataByDetailId(Long detailId);

    /**
     * The Java argument idList reaches the SQL as ids, the same name that setIsValidById uses in
     * TuCertificateMapper.
     */
    void setIsValidById(@Param("isValid") Boolean isValid, @Param("ids") List<Long> idList);

    Integer getTrainModeByTuCourseId(Long id);

    /**
     * The Integer return values in this mapper can be null when the statement yields no row, so
     * callers that unbox them must check for null first.
     */
    Integer getExamPassNumByDetailId(@Param("enrollDetailId") Long enrollDetailId,@Param("trainMode") Integer trainMode);

    Integer getExamCourseCount(Long tid);

    Integer getExamCoursePassCount(Long uid);

    List<CourseItemCatalogueVo> getCatalogueVoByEnrollDetailId(Long enrollDetailId);
}
