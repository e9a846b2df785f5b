/*
 * Cache contract for per-student course records, for their ids keyed by enrollment detail and
 * course item, and for course item views. In the implementation shown here, getters fall back to
 * the database on a miss and fill the cache.
 */
package cn.belrilia.radiationTraining.modules.training.service.redis;

import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;

public interface ICourseRedisService {
    Long getTuCourseId(Long enrollDetailId, Long courseItemId);

    void addOrUpTuCourseId(TuCourse tuCourse);

    void rmTuCourseId(Long enrollDetailId, Long courseItemId);

    TuCourse getTuCourse(Long tuCourseId);

    void rmTuCourse(Long tuCourseId);

    void addOrUpTuCourse(TuCourse tuCourse);

    void rmTuCourse(TuCourse tuCourse);

    void cleanStuiedRecord();

    CourseItemVo getCourseItemVo(Long courseItemId);

    void addOrUpCourseItemVo(CourseItemVo courseItemVo);

    void rmCourseItemVo(CourseItemVo courseItemVo);

    void rmCourseItemVo(Long courseItemId);
}
