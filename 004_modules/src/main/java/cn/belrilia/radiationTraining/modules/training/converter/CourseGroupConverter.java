/*
 * Declares the mapping from a CourseGroup entity to the view object returned to callers.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.course.CourseGroup;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupVo;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface CourseGroupConverter {

    /**
     * Mappers.getMapper loads CourseGroupConverterImpl reflectively, which gives a non-Spring
     * instance for static use.
     */
    CourseGroupConverter INSTANCE = Mappers.getMapper(CourseGroupConverter.class);

    CourseGroupVo courseGroup2Vo(CourseGroup courseGroup);
}
