/*
 * MyBatis mapper for CourseItemIndustry rows that adds to BaseMapper one list lookup keyed by
 * course group id.
 */
package cn.belrilia.radiationTraining.modules.training.dao.course;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemIndustry;

import java.util.List;

public interface CourseItemIndustryMapper extends BaseMapper<CourseItemIndustry> {
    List<CourseItemIndustry> getByGroupId(Long courseGroupId);
}
