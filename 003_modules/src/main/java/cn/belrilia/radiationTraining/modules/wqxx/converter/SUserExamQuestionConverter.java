/*
 * Declares MapStruct mappings between a user's per-exam question records and their views. It also
 * builds those records from question views, where the question's own id goes into questionId.
 */
package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExamQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface SUserExamQuestionConverter {
	SUserExamQuestionConverter INSTANCE = Mappers.getMapper(SUserExamQuestionConverter.class);

	/**
	 * Fields are matched by name.
	 */
	SUserQuestionVo entity2Vo(SUserExamQuestion entity);

	/**
	 * Maps each element with entity2Vo and keeps input order.
	 */
	List<SUserQuestionVo> entityList2VoList(List<SUserExamQuestion> list);

	/**
	 * The source id becomes questionId. The record's own id is left for storage to assign, since
	 * no source field is named id.
	 */
	@Mapping(source = "id", target = "questionId")
	SUserExamQuestion questionVo2entity(SQuestionVo vo);

	/**
	 * Uses questionVo2entity for each element, so the id-to-questionId rule also holds for lists.
	 */
	List<SUserExamQuestion> questionVoList2entityList(List<SQuestionVo> list);
}
