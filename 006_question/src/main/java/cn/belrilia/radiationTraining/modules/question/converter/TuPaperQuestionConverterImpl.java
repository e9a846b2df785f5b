/*
 * Implements the paper-question conversions with explicit field copies. Each single-object method
 * builds one new target and returns null for null input. Each list method presizes an ArrayList
 * and calls the single-object method for every element. This keeps order and length and turns null
 * elements into null entries. The class holds no fields, so the Spring bean and the static
 * INSTANCE act alike.
 */
package cn.belrilia.radiationTraining.modules.question.converter;

import cn.belrilia.radiationTraining.modules.question.entity.Question;
import cn.belrilia.radiationTraining.modules.question.entity.TuPaperQuestion;
import cn.belrilia.radiationTraining.modules.question.vo.ExamQuestionsDataVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 考试试卷习题表 对象转换类 MapStruct
 * </p>
 */
@Component
public class TuPaperQuestionConverterImpl implements TuPaperQuestionConverter {

    /**
     * Fills the id, paper id, user id, type, stem, options A to G and answer. Analysis and
     * userAnswer stay unset, as the interface declares, so the view carries no user answer from
     * this call.
     */
    @Override
    public ExamQuestionsDataVo toExamQuestionsDataVo(TuPaperQuestion paperQuestion) {
        if ( paperQuestion == null ) {
            return null;
        }

        ExamQuestionsDataVo examQuestionsDataVo = new ExamQuestionsDataVo();

        // The view's id is the paper row id, not the question id, because questionId is not
        // copied.
        examQuestionsDataVo.setId( paperQuestion.getId() );
        examQuestionsDataVo.setTuPaperId( paperQuestion.getTuPaperId() );
        examQuestionsDataVo.setUserId( paperQuestion.getUserId() );
        examQuestionsDataVo.setQuestionType( paperQuestion.getQuestionType() );
        examQuestionsDataVo.setStem( paperQuestion.getStem() );
        examQuestionsDataVo.setOptionA( paperQuestion.getOptionA() );
        examQuestionsDataVo.setOptionB( paperQuestion.getOptionB() );
        examQuestionsDataVo.setOptionC( paperQuestion.getOptionC() );
        examQuestionsDataVo.setOptionD( paperQuestion.getOptionD() );
        examQuestionsDataVo.setOptionE( paperQuestion.getOptionE() );
        examQuestionsDataVo.setOptionF( paperQuestion.getOptionF() );
        examQuestionsDataVo.setOptionG( paperQuestion.getOptionG() );
        examQuestionsDataVo.setAnswer( paperQuestion.getAnswer() );

        return examQuestionsDataVo;
    }

    @Override
    public List<ExamQuestionsDataVo> toExamQuestionsDataVoList(List<TuPaperQuestion> paperQuestionList) {
        if ( paperQuestionList == null ) {
            return null;
        }

        List<ExamQuestionsDataVo> list = new ArrayList<ExamQuestionsDataVo>( paperQuestionList.size() );
        for ( TuPaperQuestion tuPaperQuestion : paperQuestionList ) {
            list.add( toExamQuestionsDataVo( tuPaperQuestion ) );
        }

        return list;
    }

    /**
     * Builds a paper row from a question. questionId takes the question id, and the content fields
     * including analysis are copied. The id, tuPaperId, userId, createBy, updateBy and isValid
     * stay as a new TuPaperQuestion leaves them.
     */
    @Override
    public TuPaperQuestion toTuPaperQuestion(Question question) {
        if ( question == null ) {
            return null;
        }

        TuPaperQuestion tuPaperQuestion = new TuPaperQuestion();

        // Only questionId is set here, and the row id is not, unlike
        // QuestionConverter.entity2PaperQuestion, which sets both to the question id.
        tuPaperQuestion.setQuestionId( question.getId() );
        tuPaperQuestion.setQuestionType( question.getQuestionType() );
        tuPaperQuestion.setStem( question.getStem() );
        tuPaperQuestion.setOptionA( question.getOptionA() );
        tuPaperQuestion.setOptionB( question.getOptionB() );
        tuPaperQuestion.setOptionC( question.getOptionC() );
        tuPaperQuestion.setOptionD( question.getOptionD() );
        tuPaperQuestion.setOptionE( question.getOptionE() );
        tuPaperQuestion.setOptionF( question.getOptionF() );
        tuPaperQuestion.setOptionG( question.getOptionG() );
        tuPaperQuestion.setAnswer( question.getAnswer() );
        tuPaperQuestion.setAnalysis( question.getAnalysis() );

        return tuPaperQuestion;
    }

    @Override
    public List<TuPaperQuestion> toTuPaperQuestionList(List<Question> questionList) {
        if ( questionList == null ) {
            return null;
        }

        // Two questions give two rows in the same order, and an empty list gives an empty list.
        List<TuPaperQuestion> list = new ArrayList<TuPaperQuestion>( questionList.size() );
        for ( Question question : questionList ) {
            list.add( toTuPaperQuestion( question ) );
        }

        return list;
    }
}
