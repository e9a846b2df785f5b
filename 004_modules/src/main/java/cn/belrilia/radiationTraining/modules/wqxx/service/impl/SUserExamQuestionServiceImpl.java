/*
 * Creates, reads and grades the question rows tied to a user's exam. The two generate methods copy
 * question views into per-exam rows that start with score 0. listQuestionByUserExamId reads those
 * rows back as views. submitUserQuestion loads every row of one exam, grades the newly answered
 * ones and writes all loaded rows back, so rows must exist for the exam before answers can be
 * submitted.
 */
package cn.belrilia.radiationTraining.modules.wqxx.service.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.wqxx.converter.SUserExamConverter;
import cn.belrilia.radiationTraining.modules.wqxx.converter.SUserExamQuestionConverter;
import cn.belrilia.radiationTraining.modules.wqxx.dao.SUserExamQuestionMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExam;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExamQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.AnswerQuestionParam;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserExamQuestionService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户考试关联试题表 服务实现类
 * </p>
 *
 */
@Service
public class SUserExamQuestionServiceImpl extends ServiceImpl<SUserExamQuestionMapper, SUserExamQuestion> implements ISUserExamQuestionService {

    /**
     * Both converters are injected optionally and are null without a matching bean; the methods
     * shown use only userExamQuestionConverter.
     */
    @Autowired(required = false)
    private SUserExamQuestionConverter userExamQuestionConverter;

    @Autowired(required = false)
    private SUserExamConverter userExamConverter;

    @Override
    public List<SUserQuestionVo> listQuestionByUserExamId(Long userExamId) {
        LambdaQueryWrapper<SUserExamQuestion> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SUserExamQuestion::getUserExamId,userExamId);
        List<SUserExamQuestion> userExamQuestionList = list(wrapper);
        List<SUserQuestionVo> rst = userExamQuestionConverter.entityList2VoList(userExamQuestionList);
        return rst;
    }

    @Override
    public List<SUserQuestionVo> genUserQuestion(SUserExamVo userExamVo, List<SQuestionVo> questionVoList) {
        List<SUserExamQuestion> userExamQuestionList = userExamQuestionConverter.questionVoList2entityList(questionVoList);
        for (SUserExamQuestion userExamQuestion : userExamQuestionList) {
            // Clearing whatever id the converter copied lets saveBatch assign a fresh id, so the
            // same question can be stored for many exams.
            userExamQuestion.setId(null);
            userExamQuestion.setUserExamId(userExamVo.getId());
            userExamQuestion.setUserId(userExamVo.getUserId());
            userExamQuestion.setScore(0);
        }
        saveBatch(userExamQuestionList);
        // The views are built from the saved entities, so they carry the ids assigned by
        // saveBatch.
        return userExamQuestionConverter.entityList2VoList(userExamQuestionList);
    }

    @Override
    public List<SUserExamQuestion> submitUserQuestion(SUserExam userExam, List<AnswerQuestionParam> answerList) {
        LambdaQueryWrapper<SUserExamQuestion> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SUserExamQuestion::getUserExamId,userExam.getId());
        List<SUserExamQuestion> userQuestionList = list(wrapper);
        for (AnswerQuestionParam answerParam : answerList) {
            // Each submitted id must belong to this exam; if no loaded row matches, get(0) on the
            // empty list throws IndexOutOfBoundsException.
            SUserExamQuestion userQuestion = userQuestionList.stream().filter(v->v.getId().equals(answerParam.getId())).collect(Collectors.toList()).get(0);
            // A row that already holds an answer is left unchanged, so resubmitting cannot change
            // an earlier answer or its grade. An empty submitted answer is also skipped and leaves
            // the row ungraded.
            if( userQuestion.getUserAnswer()==null || userQuestion.getUserAnswer().equals("") ) {
                if( !( answerParam.getUserAnswer()==null || answerParam.getUserAnswer().equals("") ) ) {
                    userQuestion.setUserAnswer(answerParam.getUserAnswer());
                    //判断答案是否正确
                    String rightAnswer = userQuestion.getAnswer();
                    String userAnswer = answerParam.getUserAnswer();
                    if(userQuestion.getType() == 1 || userQuestion.getType() == 2) {
                        // For types 1 and 2, both answers keep only letters and parentheses, are
                        // sorted case-insensitively and are upper-cased. For example, a stored
                        // "B,A" becomes "AB", and a user answer "a b" also becomes "AB", so they
                        // match regardless of order, separators or case.
                        rightAnswer = Stream.of(userQuestion.getAnswer().replaceAll( "[^(A-Za-z)]", "" ).split( "" )).sorted(Comparator.comparingInt(o -> Character.toLowerCase(o.charAt(0)))).collect(Collectors.joining()).toUpperCase();
                        userAnswer = Stream.of(userQuestion.getUserAnswer().replaceAll( "[^(A-Za-z)]", "" ).split( "" )).sorted(Comparator.comparingInt(o -> Character.toLowerCase(o.charAt(0)))).collect(Collectors.joining()).toUpperCase();
                    }
                    // A correct answer scores exactly 1 and a wrong one 0. Other types are
                    // compared as exact strings.
                    if(rightAnswer.equals(userAnswer)) {
                        userQuestion.setResult(true);
                        userQuestion.setScore(1);
                    } else {
                        userQuestion.setResult(false);
                        userQuestion.setScore(0);
                    }
                }
            }
        }
        // Every loaded row is written back, including those that were not submitted or were
        // skipped.
        updateBatchById(userQuestionList);
        return userQuestionList;
    }

    @Override
    public void genUserQuestionForTask(List<SUserExam> userExamList, List<SQuestionVo> questionVoList) {

        // One set of entities is converted once and reused for every exam.
        List<SUserExamQuestion> userExamQuestionList = userExamQuestionConverter.questionVoList2entityList(questionVoList);
        for (SUserExam userExam : userExamList) {
            for (SUserExamQuestion userExamQuestion : userExamQuestionList) {
                // A new id is generated for each exam pass, so each saveBatch inserts new rows
                // instead of repeating the previous exam's ids.
                userExamQuestion.setId(IdWorker.getId(userExamQuestion));
                userExamQuestion.setUserExamId(userExam.getId());
                userExamQuestion.setUserId(userExam.getUserId());
                userExamQuestion.setResult(false);
                userExamQuestion.setScore(0);
            }
            // Saving inside the loop is required: the same objects are overwritten on the next
            // pass, so they must be stored before that happens.
            saveBatch(userExamQuestionList);
        }
    }
}
