/*
 * Declares the conversions for exam-paper question rows. One turns a paper row into the view
 * object used while taking an exam; the other turns a question into a new paper row. Each has a
 * list form that maps element by element.
 */
package cn.belrilia.radiationTraining.modules.question.converter;

import cn.belrilia.radiationTraining.modules.question.entity.Question;
import cn.belrilia.radiationTraining.modules.question.entity.TuPaperQuestion;
import cn.belrilia.radiationTraining.modules.question.vo.ExamQuestionsDataVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * 考试试卷习题表 对象转换类 MapStruct
 * </p>
 */
@Mapper(componentModel = "spring")
public interface TuPaperQuestionConverter {

    TuPaperQuestionConverter INSTANCE = Mappers.getMapper(TuPaperQuestionConverter.class);

    /**
     * Analysis and userAnswer are left unset on the view object, and the other same-named
     * properties are copied by name.
     */
    @Mappings({
            @Mapping(target = "analysis", ignore = true)
            , @Mapping(target = "userAnswer", ignore = true)
    })
    ExamQuestionsDataVo toExamQuestionsDataVo(TuPaperQuestion paperQuestion);

    List<ExamQuestionsDataVo> toExamQuestionsDataVoList(List<TuPaperQuestion> paperQuestionList);

    /**
     * Only the content fields and questionId, taken from the question id, are filled. The paper
     * row's own id, audit fields and isValid are left to the caller.
     */
    @Mappings({
            @Mapping(target = "id", ignore = true)
            , @Mapping(target = "createBy", ignore = true)
            , @Mapping(target = "updateBy", ignore = true)
            , @Mapping(target = "isValid", ignore = true)
            , @Mapping(target = "questionId", source = "id")
    })
    TuPaperQuestion toTuPaperQuestion(Question question);

    List<TuPaperQuestion> toTuPaperQuestionList(List<Question> questionList);

}
