/*
 * Declares the conversions between the question entity and three other forms: its view object,
 * import rows and exam-paper question rows. Each list method applies the matching single-object
 * method to every element. Callers can use the Spring bean or the static INSTANCE.
 */
package cn.belrilia.radiationTraining.modules.question.converter;

import cn.belrilia.radiationTraining.modules.question.entity.Question;
import cn.belrilia.radiationTraining.modules.question.entity.TuPaperQuestion;
import cn.belrilia.radiationTraining.modules.question.param.importQuestion.ImportQuestionData;
import cn.belrilia.radiationTraining.modules.question.vo.QuestionVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

/**
 * <p>
 * 习题信息 对象转换类 MapStruct
 * </p>
 */
@Mapper(componentModel = "spring")
public interface QuestionConverter {

    /**
     * Mappers.getMapper loads the class in this package named after this interface with an Impl
     * suffix, here QuestionConverterImpl, and creates it outside the Spring container.
     */
    QuestionConverter INSTANCE = Mappers.getMapper(QuestionConverter.class);

    Question voToEntity(QuestionVo vo);

    Question toQuestion(ImportQuestionData importSingleQuestionData);

    List<Question> toQuestionInfoList(List<ImportQuestionData> importQuestionDataList);

    /**
     * The paper row's questionId, not the row's own id, becomes the id of the rebuilt question.
     */
    @Mapping(source = "questionId", target = "id")
    Question toQuestion(TuPaperQuestion bean);

    List<Question> toQuestionList(List<TuPaperQuestion> bean);


    /**
     * This is the inverse of the mapping above, so a question sent through both comes back with
     * the same id.
     */
    @Mapping(target = "questionId", source = "id")
    TuPaperQuestion entity2PaperQuestion(Question entity);

    List<TuPaperQuestion> entityList2PaperQuestionList(List<Question> entity);


    QuestionVo entityToVo(Question question);

    List<QuestionVo> entityListToVoList(List<Question> question);
}
