/*
 * Declares question-table queries for listing, course lookups and exam drawing, on top of
 * MyBatis-Plus base CRUD. Exam drawing comes in four forms, and each takes a single question type
 * and a question count. They differ in what defines the pool: a list of work types, or a
 * StartExamParam.
 */
package cn.belrilia.radiationTraining.modules.question.dao;

import cn.belrilia.radiationTraining.modules.question.entity.Question;
import cn.belrilia.radiationTraining.modules.question.param.QuestionSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.StartExamParam;
import cn.belrilia.radiationTraining.modules.question.vo.QuestionVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 题目表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface QuestionMapper extends BaseMapper<Question> {

    /**
     * Unlike the next query, this returns QuestionVo view objects. Both bind QuestionSearchParam
     * as their only, unnamed argument, so the SQL uses its property names directly.
     */
    List<QuestionVo> getQuestionList(QuestionSearchParam questionSearchParam);

    List<Question> getQuestionListByCourseId(QuestionSearchParam questionSearchParam);

    /**
     * The list is bound as courseIdList, and the mapped statement must use that name to iterate
     * over it.
     */
    List<Question> getQuestionFromRelation(@Param("courseIdList")List<String> courseIdList);

    /**
     * Every exam query binds questionType and questionNum under those exact names. The three
     * StartExamParam variants below also expose their object as param, so the SQL reads its fields
     * as param.field.
     */
    List<Question> getExamQuestions(@Param("workTypes") List<String> workTypes, @Param("questionType") Integer questionType, @Param("questionNum") Integer questionNum);

    /**
     * 查询专项考试题目
     *
     * @param param
     * @param questionType
     * @param questionNum
     * @return
     */
    List<Question> getExamQuestionsByRiskFactor(@Param("param")StartExamParam param,@Param("questionType") Integer questionType,@Param("questionNum") Integer questionNum);

    /**
     * 最新试卷结构去查询考试题目
     *
     * @Param param
     * @Param questionType
     * @Param questionNum
     */
    List<Question> getExamQuestionsByMatch(@Param("param") StartExamParam param, @Param("questionType") Integer questionType, @Param("questionNum") Integer questionNum);

    /**
     * 查询入场考试题目
     *
     * @param param
     * @param questionType
     * @param questionNum
     * @return
     */
    List<Question> getExamQuestionsForOrig(@Param("param") StartExamParam param, @Param("questionType") Integer questionType, @Param("questionNum") Integer questionNum);
}
