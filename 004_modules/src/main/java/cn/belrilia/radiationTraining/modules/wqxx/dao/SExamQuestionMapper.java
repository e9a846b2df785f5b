/*
 * MyBatis mapper for exam-question links, returning questions as SQuestionVo either by exam id or
 * for a given list of question ids.
 */
package cn.belrilia.radiationTraining.modules.wqxx.dao;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SExamQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SExamQuestionMapper extends BaseMapper<SExamQuestion> {
    List<SQuestionVo> getByExamId(Long examId);

    List<SQuestionVo> getQuestionForChallenge(@Param("list")List<Long> questionIdList);
}
