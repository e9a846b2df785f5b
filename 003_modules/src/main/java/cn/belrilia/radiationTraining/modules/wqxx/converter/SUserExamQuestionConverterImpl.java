/*
 * Copies exam-question data between the stored per-user answer record and two view objects:
 * entity2Vo turns a stored record into the answer view, including the user's answer and the
 * result, while questionVo2entity builds a new record from a question view. Each list method loops
 * over its single-item method, so a field added to one mapping also reaches the list form. Every
 * method returns null for null input instead of an empty object or list.
 */
package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExamQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @Description:SUserExamQuestion对象转换器
 */
@Component
public class SUserExamQuestionConverterImpl implements SUserExamQuestionConverter {

    @Override
    public SUserQuestionVo entity2Vo(SUserExamQuestion entity) {
        // A null record yields a null view, which the list method then stores as a null element
        // rather than skipping it.
        if (entity == null) {
            return null;
        }

        SUserQuestionVo sUserQuestionVo = new SUserQuestionVo();

        sUserQuestionVo.setId(entity.getId());
        sUserQuestionVo.setQuestionId(entity.getQuestionId());
        sUserQuestionVo.setType(entity.getType());
        sUserQuestionVo.setStem(entity.getStem());
        sUserQuestionVo.setOptionA(entity.getOptionA());
        sUserQuestionVo.setOptionB(entity.getOptionB());
        sUserQuestionVo.setOptionC(entity.getOptionC());
        sUserQuestionVo.setOptionD(entity.getOptionD());
        sUserQuestionVo.setOptionE(entity.getOptionE());
        sUserQuestionVo.setOptionF(entity.getOptionF());
        sUserQuestionVo.setOptionG(entity.getOptionG());
        sUserQuestionVo.setAnswer(entity.getAnswer());
        sUserQuestionVo.setAnalysis(entity.getAnalysis());
        // The user's answer and the true/false result travel only in this direction;
        // questionVo2entity never sets them, so a newly built record has both null.
        sUserQuestionVo.setUserAnswer(entity.getUserAnswer());
        sUserQuestionVo.setResult(entity.getResult());

        return sUserQuestionVo;
    }

    @Override
    public List<SUserQuestionVo> entityList2VoList(List<SUserExamQuestion> entityList) {
        if (entityList == null) {
            return null;
        }

        // Presized to the input length; the output keeps input order and size, e.g. three records
        // give a three-element list.
        List<SUserQuestionVo> list = new ArrayList<SUserQuestionVo>(entityList.size());
        for (SUserExamQuestion sUserExamQuestion : entityList) {
            list.add(entity2Vo(sUserExamQuestion));
        }

        return list;
    }

    @Override
    public SUserExamQuestion questionVo2entity(SQuestionVo questionVo) {
        if (questionVo == null) {
            return null;
        }

        SUserExamQuestion sUserExamQuestion = new SUserExamQuestion();

        // Both questionId and id take the question's id, so question 42 gives a record with id 42
        // and questionId 42.
        sUserExamQuestion.setQuestionId(questionVo.getId());
        sUserExamQuestion.setId(questionVo.getId());
        sUserExamQuestion.setType(questionVo.getType());
        sUserExamQuestion.setStem(questionVo.getStem());
        sUserExamQuestion.setOptionA(questionVo.getOptionA());
        sUserExamQuestion.setOptionB(questionVo.getOptionB());
        sUserExamQuestion.setOptionC(questionVo.getOptionC());
        sUserExamQuestion.setOptionD(questionVo.getOptionD());
        sUserExamQuestion.setOptionE(questionVo.getOptionE());
        sUserExamQuestion.setOptionF(questionVo.getOptionF());
        sUserExamQuestion.setOptionG(questionVo.getOptionG());
        sUserExamQuestion.setAnswer(questionVo.getAnswer());
        sUserExamQuestion.setAnalysis(questionVo.getAnalysis());
        // Only updateDate is carried over; userId, examId, userExamId, score, createDate and
        // isValid are left null on the new record.
        sUserExamQuestion.setUpdateDate(questionVo.getUpdateDate());

        return sUserExamQuestion;
    }

    @Override
    public List<SUserExamQuestion> questionVoList2entityList(List<SQuestionVo> questionVoList) {
        if (questionVoList == null) {
            return null;
        }

        List<SUserExamQuestion> list = new ArrayList<SUserExamQuestion>(questionVoList.size());
        for (SQuestionVo questionVo : questionVoList) {
            list.add(questionVo2entity(questionVo));
        }

        return list;
    }
}
