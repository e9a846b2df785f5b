/*
 * Implements the question conversions as explicit getter-to-setter copies, building a fresh target
 * object on every call. Each single-object method returns null for null input. Each list method
 * presizes an ArrayList and delegates element by element, so order and length are kept and a null
 * element becomes a null entry. The class holds no fields, so the Spring bean and
 * QuestionConverter.INSTANCE behave alike.
 */
package cn.belrilia.radiationTraining.modules.question.converter;

import cn.belrilia.radiationTraining.modules.question.entity.Question;
import cn.belrilia.radiationTraining.modules.question.entity.TuPaperQuestion;
import cn.belrilia.radiationTraining.modules.question.param.importQuestion.ImportQuestionData;
import cn.belrilia.radiationTraining.modules.question.vo.QuestionVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 习题信息 对象转换类 MapStruct
 * </p>
 */
@Component
public class QuestionConverterImpl implements QuestionConverter {

    /**
     * Copies the id, the suitability lists with their display names, the status, the content and
     * the audit fields. Any Question field not named here keeps the value a new Question starts
     * with.
     */
    @Override
    public Question voToEntity(QuestionVo vo) {
        if ( vo == null ) {
            return null;
        }

        Question question = new Question();

        question.setId( vo.getId() );
        question.setSuitableJobTypes( vo.getSuitableJobTypes() );
        question.setSuitableFactorNos( vo.getSuitableFactorNos() );
        question.setSuitablePersonTypes( vo.getSuitablePersonTypes() );
        question.setSuitableIndustryCodes( vo.getSuitableIndustryCodes() );
        question.setSuitableCourseIds( vo.getSuitableCourseIds() );
        question.setFactorNoNames( vo.getFactorNoNames() );
        question.setPersonTypeNames( vo.getPersonTypeNames() );
        question.setIndustryCodeNames( vo.getIndustryCodeNames() );
        question.setSuitableCourseNames( vo.getSuitableCourseNames() );
        question.setStatus( vo.getStatus() );
        question.setQuestionType( vo.getQuestionType() );
        question.setStem( vo.getStem() );
        question.setOptionA( vo.getOptionA() );
        question.setOptionB( vo.getOptionB() );
        question.setOptionC( vo.getOptionC() );
        question.setOptionD( vo.getOptionD() );
        question.setOptionE( vo.getOptionE() );
        question.setOptionF( vo.getOptionF() );
        question.setOptionG( vo.getOptionG() );
        question.setAnswer( vo.getAnswer() );
        question.setAnalysis( vo.getAnalysis() );
        question.setCreateBy( vo.getCreateBy() );
        question.setCreateName( vo.getCreateName() );
        question.setUpdateBy( vo.getUpdateBy() );
        question.setUpdateDate( vo.getUpdateDate() );
        question.setUpdateName( vo.getUpdateName() );

        return question;
    }

    /**
     * Builds a question from one import row. No id or status is copied, so the result carries
     * neither unless the caller sets it. Person type is the only suitability taken from the row;
     * the job, factor, industry and course fields stay unset.
     */
    @Override
    public Question toQuestion(ImportQuestionData importSingleQuestionData) {
        if ( importSingleQuestionData == null ) {
            return null;
        }

        Question question = new Question();

        question.setSuitablePersonTypes( importSingleQuestionData.getSuitablePersonTypes() );
        question.setPersonTypeNames( importSingleQuestionData.getPersonTypeNames() );
        question.setQuestionType( importSingleQuestionData.getQuestionType() );
        question.setStem( importSingleQuestionData.getStem() );
        question.setOptionA( importSingleQuestionData.getOptionA() );
        question.setOptionB( importSingleQuestionData.getOptionB() );
        question.setOptionC( importSingleQuestionData.getOptionC() );
        question.setOptionD( importSingleQuestionData.getOptionD() );
        question.setOptionE( importSingleQuestionData.getOptionE() );
        question.setOptionF( importSingleQuestionData.getOptionF() );
        question.setOptionG( importSingleQuestionData.getOptionG() );
        question.setAnswer( importSingleQuestionData.getAnswer() );
        question.setAnalysis( importSingleQuestionData.getAnalysis() );
        question.setCreateBy( importSingleQuestionData.getCreateBy() );
        question.setCreateName( importSingleQuestionData.getCreateName() );
        question.setUpdateBy( importSingleQuestionData.getUpdateBy() );
        question.setUpdateName( importSingleQuestionData.getUpdateName() );

        return question;
    }

    @Override
    public List<Question> toQuestionInfoList(List<ImportQuestionData> importSingleQuestionData) {
        if ( importSingleQuestionData == null ) {
            return null;
        }

        // The list is presized to the input length. Three rows give three questions in the same
        // order, and a null row becomes a null entry because toQuestion returns null for it.
        List<Question> question = new ArrayList<Question>( importSingleQuestionData.size() );
        for ( ImportQuestionData importQuestionData : importSingleQuestionData ) {
            question.add( toQuestion( importQuestionData ) );
        }

        return question;
    }

    /**
     * Rebuilds a question from an exam-paper row. Only the type, stem, options A to G, answer,
     * analysis, createBy, updateBy and isValid come across, so the suitability fields, names,
     * status and audit names stay unset.
     */
    @Override
    public Question toQuestion(TuPaperQuestion bean) {
        if (bean == null) {
            return null;
        }

        Question question = new Question();

        // The row's questionId becomes the id, and the row's own id is never read, so the result
        // points at the question rather than the paper row.
        question.setId(bean.getQuestionId());
        question.setQuestionType(bean.getQuestionType());
        question.setStem(bean.getStem());
        question.setOptionA(bean.getOptionA());
        question.setOptionB(bean.getOptionB());
        question.setOptionC(bean.getOptionC());
        question.setOptionD(bean.getOptionD());
        question.setOptionE(bean.getOptionE());
        question.setOptionF(bean.getOptionF());
        question.setOptionG(bean.getOptionG());
        question.setAnswer(bean.getAnswer());
        question.setAnalysis(bean.getAnalysis());
        question.setCreateBy(bean.getCreateBy());
        question.setUpdateBy(bean.getUpdateBy());
        question.setIsValid(bean.getIsValid());

        return question;

    }

    @Override
    public List<Question> toQuestionList(List<TuPaperQuestion> bean) {
        if (bean == null) {
            return null;
        }

        // This follows the same element-wise pattern: null gives null, and an empty list gives an
        // empty list.
        List<Question> questionList = new ArrayList<>(bean.size());
        for ( TuPaperQuestion tuPaperQuestion : bean ) {
            questionList.add( toQuestion( tuPaperQuestion ) );
        }

        return questionList;
    }

    /**
     * Turns a question into an exam-paper row with the same content fields plus createBy, updateBy
     * and isValid.
     */
    @Override
    public TuPaperQuestion entity2PaperQuestion(Question entity) {
        if (entity == null) {
            return null;
        }

        TuPaperQuestion paperQuestion = new TuPaperQuestion();

        // Both questionId and id receive the question id. A question with id 42 gives a row with
        // id 42 and questionId 42, and toQuestion on that row returns id 42 again.
        // TuPaperQuestionConverter.toTuPaperQuestion instead leaves the row id, createBy, updateBy
        // and isValid unset, so pick the converter whose id handling the caller needs.
        paperQuestion.setQuestionId(entity.getId());
        paperQuestion.setId(entity.getId());
        paperQuestion.setQuestionType(entity.getQuestionType());
        paperQuestion.setStem(entity.getStem());
        paperQuestion.setOptionA(entity.getOptionA());
        paperQuestion.setOptionB(entity.getOptionB());
        paperQuestion.setOptionC(entity.getOptionC());
        paperQuestion.setOptionD(entity.getOptionD());
        paperQuestion.setOptionE(entity.getOptionE());
        paperQuestion.setOptionF(entity.getOptionF());
        paperQuestion.setOptionG(entity.getOptionG());
        paperQuestion.setAnswer(entity.getAnswer());
        paperQuestion.setAnalysis(entity.getAnalysis());
        paperQuestion.setCreateBy(entity.getCreateBy());
        paperQuestion.setUpdateBy(entity.getUpdateBy());
        paperQuestion.setIsValid(entity.getIsValid());

        return paperQuestion;
    }

    @Override
    public List<TuPaperQuestion> entityList2PaperQuestionList(List<Question> entity) {
        if (entity == null) {
            return null;
        }

        List<TuPaperQuestion> list = new ArrayList<TuPaperQuestion>( entity.size() );
        for ( Question question : entity ) {
            list.add( entity2PaperQuestion( question ) );
        }

        return list;
    }

    /**
     * Mirrors voToEntity over the same field set, so going from entity to VO and back keeps those
     * fields. isValid is not written to the VO here.
     */
    @Override
    public QuestionVo entityToVo(Question entity) {
        if (entity == null) {
            return null;
        }

        QuestionVo questionVo = new QuestionVo();

        questionVo.setId(entity.getId());
        questionVo.setSuitableJobTypes(entity.getSuitableJobTypes());
        questionVo.setSuitableFactorNos(entity.getSuitableFactorNos());
        questionVo.setSuitablePersonTypes(entity.getSuitablePersonTypes());
        questionVo.setSuitableIndustryCodes(entity.getSuitableIndustryCodes());
        questionVo.setSuitableCourseIds(entity.getSuitableCourseIds());
        questionVo.setFactorNoNames(entity.getFactorNoNames());
        questionVo.setPersonTypeNames(entity.getPersonTypeNames());
        questionVo.setIndustryCodeNames(entity.getIndustryCodeNames());
        questionVo.setSuitableCourseNames(entity.getSuitableCourseNames());
        questionVo.setStatus(entity.getStatus());
        questionVo.setQuestionType(entity.getQuestionType());
        questionVo.setStem(entity.getStem());
        questionVo.setOptionA(entity.getOptionA());
        questionVo.setOptionB(entity.getOptionB());
        questionVo.setOptionC(entity.getOptionC());
        questionVo.setOptionD(entity.getOptionD());
        questionVo.setOptionE(entity.getOptionE());
        questionVo.setOptionF(entity.getOptionF());
        questionVo.setOptionG(entity.getOptionG());
        questionVo.setAnswer(entity.getAnswer());
        questionVo.setAnalysis(entity.getAnalysis());
        questionVo.setUpdateDate(entity.getUpdateDate());
        questionVo.setCreateBy(entity.getCreateBy());
        questionVo.setCreateName(entity.getCreateName());
        questionVo.setUpdateBy(entity.getUpdateBy());
        questionVo.setUpdateName(entity.getUpdateName());
        return questionVo;

    }

    @Override
    public List<QuestionVo> entityListToVoList(List<Question> entity) {
        if (entity == null) {
            return null;
        }

        // The list is presized to the input size, and the order of the questions is kept.
        List<QuestionVo> list = new ArrayList<>(entity.size());
        for ( Question question : entity ) {
            list.add( entityToVo( question ) );
        }

        return list;
    }



}
