/*
 * MyBatis mapper for CourseItemPersonType rows that adds to BaseMapper one list lookup keyed by
 * course group id.
 */
package cn.belrilia.radiationTraining.modules.training.dao.course;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;

import java.util.List;

public interface CourseItemPersonTypeMapper extends BaseMapper<CourseItemPersonType> {

    List<CourseItemPersonType> getByGroupId(Long courseGroupId);

}
