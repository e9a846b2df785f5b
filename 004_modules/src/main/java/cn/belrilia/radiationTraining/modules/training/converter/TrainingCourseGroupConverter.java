/*
 * Declares MapStruct conversions into TrainingCourseGroup entities. One builds an entity from an
 * add-group request, renaming trainId to tid; a list form builds entities from new-group
 * parameters matched by property name.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourseGroup;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainNewCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddCourseGroupParam;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface TrainingCourseGroupConverter {

    /**
     * Obtained by reflection through Mappers.getMapper, for callers outside the Spring context.
     */
    TrainingCourseGroupConverter INSTANCE = Mappers.getMapper(TrainingCourseGroupConverter.class);

    /**
     * 添加参数转换
     *
     * @param param
     * @return
     */
    @Mapping(source = "trainId", target = "tid")
    TrainingCourseGroup addParamToTrainingCourse(TrainingAddCourseGroupParam param);

    /**
     * 培训课程集合信息转换
     * @param param
     * @return
     */
    List<TrainingCourseGroup> newAddParamToEntity(List<TrainNewCourseGroupParam> param);

}
