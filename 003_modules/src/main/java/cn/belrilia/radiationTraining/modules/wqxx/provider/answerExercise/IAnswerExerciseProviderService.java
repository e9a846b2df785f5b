package cn.belrilia.radiationTraining.modules.wqxx.provider.answerExercise;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.ObtainExamQuestionParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.SubmitAnswerQuestionParam;

/**
 *
 * 答题练习服务接口类
 */
public interface IAnswerExerciseProviderService {

    /**
     * 获取每周一练用户试卷列表
     *
     * @param obtainParam
     * @return
     */
    LayuiGridData<SUserExamVo> listWeekExam(ObtainExamQuestionParam obtainParam);

    /**
     * 创建每周一练考试并获取试题信息
     *
     * @param param
     * @return
     */
    SUserExamQuestionVo obtainWeekQuestions(ObtainExamQuestionParam param);

    /**
     * 每周一练提交用户答案
     *
     * @param submitParam
     * @return 返回考试记录信息
     */
    SUserExamVo submitWeekQuestions(SubmitAnswerQuestionParam submitParam);

    /**
     * 获取专项练习用户试卷列表
     *
     * @param obtainParam
     * @return
     */
    LayuiGridData<SUserExamVo> listSpecialExam(ObtainExamQuestionParam obtainParam);

    /**
     * 创建专项练习考试并获取试题信息
     *
     * @param obtainParam
     * @return
     */
    SUserExamQuestionVo obtainSpecialQuestions(ObtainExamQuestionParam obtainParam);

    /**
     * 专项练习提交用户答案
     *
     * @param submitParam
     * @return 返回考试记录信息
     */
    SUserExamVo submitSpecialQuestions(SubmitAnswerQuestionParam submitParam);


    /**
     * 创建挑战答题考试并获取试题信息
     *
     * @param param
     * @return
     */
    SUserExamQuestionVo obtainChallengeQuestions(ObtainExamQuestionParam param);

    /**
     * 挑战答题提交用户答案
     *
     * @param submitParam
     * @return 返回考试记录信息
     */
    SUserExamVo submitChallengeQuestions(SubmitAnswerQuestionParam submitParam);

    /**
     * 处理未答完的试卷
     *
     * @param idCard
     */
    void handleUnexaminedPaper(String idCard);

}
