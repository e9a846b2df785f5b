/*
 * Declares MapStruct conversions that build TrainingCourse entities. A course update request
 * converts to a single entity, and new-course view objects convert as a list or as a set.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainCourseUpdateParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseVo;

import java.util.List;
import java.util.Set;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface TrainingCourseConverter {

	TrainingCourseConverter INSTANCE = Mappers.getMapper(TrainingCourseConverter.class);

	/**
	 * 培训课程更新参数转换
	 *
	 * @param trainCourseUpdateParam
	 * @return
	 */
	@Mappings({
			// The request's trainingId becomes the entity's tid, and trainCourseGroupId is named
			// explicitly. Other properties are matched by name.
			@Mapping(source = "trainingId", target = "tid"),
			@Mapping(source = "trainCourseGroupId", target = "trainCourseGroupId")
	})
	TrainingCourse updateParamToTrainingCourse(TrainCourseUpdateParam trainCourseUpdateParam);

	/**
	 * 课程vo列表转实体列表
	 *
	 * @param newCourseVo
	 * @return
	 */
	List<TrainingCourse> newCourseVoListToEntityList(List<TrainingNewCourseVo> newCourseVo);

	/**
	 * 课程vo集合转实体集合
	 *
	 * @param courseVo
	 * @return
	 */
	Set<TrainingCourse> addNewParamToEntity(Set<TrainingNewCourseVo> courseVo);
}
