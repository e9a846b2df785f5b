/*
 * MyBatis mapper for CourseGroup rows. Beyond BaseMapper it declares queries that return
 * CourseGroupVo and CourseWorkTypeVo views, plus course and item ids and counts for a group id. It
 * also declares keyword and parameter-object searches and void updates addressed by group id.
 */
package cn.belrilia.radiationTraining.modules.training.dao.course;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseGroup;
import cn.belrilia.radiationTraining.modules.training.param.course.DefaultCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.course.GroupPageParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CourseGroupMapper extends BaseMapper<CourseGroup> {

    void updateVideoNumber(Long groupId);

    /**
     * Returns a boxed Long, so a statement that yields no row gives null rather than 0.
     */
    Long getCourseItemNumberByCourseGroupId(Long courseGroupId);

    List<CourseGroupVo> searchByKeyword(GroupPageParam param);

    /**
     * The status is passed as a Long, and the SQL receives the arguments under the names id and
     * status.
     */
    void changeStatusById(@Param("id") Long id, @Param("status") Long status);

    List<CourseWorkTypeVo> getWorkTypeByCourseGroupId(Long courseGroupId);


    List<CourseGroupVo> getByItemId(Long courseItemId);

    List<CourseGroupVo> getGroupByItemId(Long courseItemId);

    /**
     * 通过关键字获取培训课程组的id和名称
    * */
    List<CourseGroupVo> getIdsAndNamesByKeyword(String keyword);

    List<CourseGroupVo> getDefaultCourse(DefaultCourseParam param);

    List<Long> getCourseIdsById(Long id);

    List<String> getActivatedPersonTypeListById(Long id);

    List<Long> getActivatedCourseIdList(Long id);
}
