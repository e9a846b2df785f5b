/*
 * Manages the rows that link exams to questions: deleting every link for one exam or for several
 * exams, and reading question views by exam or by a list of question ids through mapper queries.
 * The exam service calls the deletes before it rewrites or removes an exam's links.
 */
package cn.belrilia.radiationTraining.modules.wqxx.service.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.wqxx.dao.SExamQuestionMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SExamQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISExamQuestionService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 试卷题目 业务层
 *
 */
@Service
@Transactional(readOnly = true)
public class SExamQuestionServiceImpl extends ServiceImpl<SExamQuestionMapper, SExamQuestion> implements ISExamQuestionService {

    @Override
    @Transactional
    public void delByExamId(Long examId) {
        // Deletes every link row for the exam; if the exam has none, nothing changes.
        QueryWrapper<SExamQuestion> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(SExamQuestion::getExamId, examId);
        this.remove(wrapper);
    }

    @Override
    @Transactional
    public void delByExamIds(List<Long> examIds) {
        // The caller in the exam service rejects an empty id list before reaching this IN
        // condition.
        QueryWrapper<SExamQuestion> wrapper = new QueryWrapper<>();
        wrapper.lambda().in(SExamQuestion::getExamId, examIds);
        this.remove(wrapper);
    }

    @Override
    public List<SQuestionVo> getByExamId(Long examId) {
        // Question order comes from the mapper query.
        return baseMapper.getByExamId(examId);
    }

    @Override
    public List<SQuestionVo> getQuestionForChallenge(List<Long> questionIdList) {
        // Delegates to the mapper with the given question ids.
        return baseMapper.getQuestionForChallenge(questionIdList);
    }
}
