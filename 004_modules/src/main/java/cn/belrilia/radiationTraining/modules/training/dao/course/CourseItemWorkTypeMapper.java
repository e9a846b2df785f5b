/*
 * MyBatis mapper for CourseItemWorkType rows, addressed by course item id and work type code. It
 * reads single rows and lists of CourseWorkTypeVo, and it updates isValid.
 */
package cn.belrilia.radiationTraining.modules.training.dao.course;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemWorkType;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface CourseItemWorkTypeMapper extends BaseMapper<CourseItemWorkType> {
    void updateIsValidByCourseItemId(@Param("courseItemId") Long courseItemId, @Param("isValid") Integer isValid);

    CourseItemWorkType getByGroupIdAndWorkTypeCodeInIsValidEq0Or1(@Param("courseItemId") Long courseItemId, @Param("workTypeCode") String workTypeCode);

    void updateIsValidByItemIdAndWorkTypeCode(@Param("courseItemId") Long courseItemId, @Param("workTypeCode") String workTypeCode, @Param("isValid") int isValid);

    /**
     * Declared as a Set, so MyBatis collects the results into a set, and rows that are equal under
     * CourseWorkTypeVo's equals collapse into one.
     */
    Set<CourseWorkTypeVo> getWorkTypeSet();

    List<CourseWorkTypeVo> getWorkTypeByGroupId(Long courseGroupId);

}
