/*
 * Declares a MapStruct mapper from a user's exam record to the view object used in answer
 * exercises.
 */
package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExam;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamVo;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface SUserExamConverter {
	SUserExamConverter INSTANCE = Mappers.getMapper(SUserExamConverter.class);

	/**
	 * Spring can inject it as a bean, and INSTANCE serves other callers.
	 */
	SUserExamVo entity2Vo(SUserExam entity);
}
