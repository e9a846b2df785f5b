/*
 * MyBatis mapper for CourseItem rows. Beyond BaseMapper it declares lookups of items and item
 * views by group, keyword and id, and course-matching queries that return MatchResult lists from a
 * MatchCourseParam. It also declares class-hour totals and id lists built from a
 * ClassHourStatisticsParam, plus per-item lists of group ids, person types and industries.
 * Parallel methods with V1 or V3_2_2_1 suffixes take the same parameter type, so the caller
 * chooses the variant by which method it calls.
 */
package cn.belrilia.radiationTraining.modules.training.dao.course;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItem;
import cn.belrilia.radiationTraining.modules.training.param.course.ClassHourStatisticsParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.course.MatchCourseParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.ClassHourstatisticsVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.MatchResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CourseItemMapper extends BaseMapper<CourseItem> {


    List<CourseItem> getCourseItemByGroupId(Long courseGroupId);

    /**
     * The list of group ids is bound as groupIds for the SQL to iterate over.
     */
    List<CourseItem> getCourseItemByGroupIdsExNul(@Param("groupIds") List<Long> groupIds);

    void updateStatusByCourseItemId(@Param("courseItemId") Long courseItemId, @Param("status") Integer status);

    List<CourseItemVo> getCourseItemVoByGroupId(Long courseGroupId);

    /**
     * The Java parameter status is bound as state, so the SQL must refer to it as state; the same
     * holds for getCourseItemVo.
     */
    List<Long> getCourseItemIdVoByGroupId(@Param("groupId") Long groupId, @Param("state") Integer status);

    List<CourseItemVo> getCourseItemVo(@Param("groupId") Long groupId, @Param("state") Integer status);

    CourseItemVo getVoById(Long id);

    List<CourseItemVo> searchByKeyword(CoursePageParam param);

    List<MatchResult> matchThreeDimension(MatchCourseParam param);

    List<MatchResult> matchDoubleDimension(MatchCourseParam param);

    /**
     * Because the Integer is the sole unannotated parameter, MyBatis passes it straight to the
     * statement as its parameter object.
     */
    List<MatchResult> randomAccessGeneralCourse(Integer num);

    ClassHourstatisticsVo countClassHours(ClassHourStatisticsParam param);

    ClassHourstatisticsVo countClassHoursV3_2_2_1(ClassHourStatisticsParam param);

    List<MatchResult> matchPersonalizedCourseItem(MatchCourseParam param);

    List<MatchResult> matchCommonCoursesItem(MatchCourseParam param);

    List<Long> getSimpleCourseIdsV1(ClassHourStatisticsParam param);

    List<Long> getSimpleCourseIdsV3_2_2_1(ClassHourStatisticsParam param);

    /**
     * 获得团体课程内精准培训和在线培训课程
     *
     * @param param 查询参数
     * @return List<CourseItemVo>
     */
    List<CourseItemVo> getPreciseCourseByTid(CoursePageParam param);

    List<Long> getActivatedGroupIds(Long courseItemId);

    List<String> getPersonType(Long courseItemId);

    List<String> getIndustry(Long courseItemId);

}
