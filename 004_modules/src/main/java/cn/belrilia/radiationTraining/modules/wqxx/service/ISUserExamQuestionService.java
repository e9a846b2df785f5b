package cn.belrilia.radiationTraining.modules.wqxx.service;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExam;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExamQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.AnswerQuestionParam;

import java.util.List;

/**
 * <p>
 * 我的试卷答题记录 服务类
 * </p>
 *
 */
public interface ISUserExamQuestionService extends IService<SUserExamQuestion> {

    /**
     * 根据答题试卷id 列出题目信息
     * @param userExamId 答题试卷id
     * @return 题目信息列表
     */
    List<SUserQuestionVo> listQuestionByUserExamId(Long userExamId);

    /**
     * 根据答题试卷信息 获取对应的考试题目
     * @param userExam 答题试卷信息
     * @return 题目信息
     */
    List<SUserQuestionVo> genUserQuestion(SUserExamVo userExam, List<SQuestionVo> questions);

    /**
     * 提交用户答题
     * @param userExam 用户答题信息
     * @param answers 答案信息
     **/
    List<SUserExamQuestion> submitUserQuestion(SUserExam userExam, List<AnswerQuestionParam> answers);

    /**
     * 生成定时任务用户答题关联信息
     * @param userExams 用户答题信息
     * @param questions 题目信息
     **/
    void genUserQuestionForTask(List<SUserExam> userExams, List<SQuestionVo> questions);
}
