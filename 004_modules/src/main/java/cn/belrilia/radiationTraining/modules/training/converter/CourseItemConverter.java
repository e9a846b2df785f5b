/*
 * Declares the conversions for course items: entity to view object, singly or as a list; add and
 * full-edit request parameters to entity; and view object to the training-facing course item view.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItem;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemEditFullInfoParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseItemVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface CourseItemConverter {

    /**
     * Reflectively loaded CourseItemConverterImpl, for callers that do not use Spring injection.
     */
    CourseItemConverter INSTANCE = Mappers.getMapper(CourseItemConverter.class);

    CourseItemVo courseItem2Vo(CourseItem courseItem);

    List<CourseItemVo> courseItemList2VoList(List<CourseItem> courseItem);

    /**
     * The logged-in user's id fills editor, createBy and updateBy. isValid is forced to the long
     * constant 1 whatever the parameter holds.
     */
    @Mappings({
            @Mapping(target = "editor", source = "param.loginUserId"),
            @Mapping(target = "createBy", source = "param.loginUserId"),
            @Mapping(target = "updateBy", source = "param.loginUserId"),
            @Mapping(target = "isValid", expression = "java(1l)")
    })
    CourseItem param2CourseItem(CourseItemAddParam param);

    /**
     * Same rules as the add mapping, so the entity built for an edit also carries the current user
     * as createBy and has isValid 1.
     */
    @Mappings({
            @Mapping(target = "editor", source = "param.loginUserId"),
            @Mapping(target = "createBy", source = "param.loginUserId"),
            @Mapping(target = "updateBy", source = "param.loginUserId"),
            @Mapping(target = "isValid", expression = "java(1l)")
    })
    CourseItem editFullInfoParam2CourseItem(CourseItemEditFullInfoParam param);

    TrainingCourseItemVo vo2TrainingCourItem(CourseItemVo courseItemVo);
}
