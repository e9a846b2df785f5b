/*
 * MyBatis mapper for CourseItemRadiation rows that adds to BaseMapper one list lookup keyed by
 * course group id.
 */
package cn.belrilia.radiationTraining.modules.training.dao.course;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemRadiation;

import java.util.List;

public interface CourseItemRadiationMapper extends BaseMapper<CourseItemRadiation> {

    List<CourseItemRadiation> getByGroupId(Long courseGroupId);

}
