/*
 * MyBatis mapper for CourseGroupItem rows, which pair a course group id with a course item id. On
 * top of BaseMapper it declares lookups by either id and void updates of isValid and pageSequence
 * keyed by those ids.
 */
package cn.belrilia.radiationTraining.modules.training.dao.course;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseGroupItem;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CourseGroupItemMapper extends BaseMapper<CourseGroupItem> {


    /**
     * 获取该课程组就最后一个课程
     * @param id courseGroupID
     * @return CourseGroupItem
     */
    CourseGroupItem getLast(Long id);

    List<Long> getCourseGroupIdsByCourseItemId(Long courseItemId);

    void updateIsValidByCourseItemId(@Param("courseItemId") Long courseItemId, @Param("isValid") Integer isValid);

    void updateSequence(@Param("courseGroupId") Long courseGroupId, @Param("courseItemId") Long courseItemId, @Param("pageSequence") Long pageSequence);

    List<CourseGroupItem> getByGroupId(Long courseGroupId);

    /**
     * Returns a single item, so more than one matching row makes MyBatis throw.
     */
    CourseGroupItem getByGroupIdAndItemIdInIsValidEq0Or1(@Param("courseGroupId") Long courseGroupId, @Param("courseItemId") Long courseItemId);

    void updateIsValidByGroupIdAndItemId(@Param("courseGroupId") Long courseGroupId, @Param("courseItemId") Long courseItemId, @Param("isValid") int isValid);

    /**
     * Takes the course item id as a String, unlike the Long ids used by the other methods here.
     */
    List<CourseWorkTypeVo> getWorkTypeByCourseItemId(String courseItemId);
}
