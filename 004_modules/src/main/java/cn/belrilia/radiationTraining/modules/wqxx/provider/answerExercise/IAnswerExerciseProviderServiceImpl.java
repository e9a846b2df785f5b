/*
 * Runs the weekly, special and challenge exercise flows behind a Dubbo service, delegating storage
 * and question generation to the injected exam, question and integral services. Each obtain method
 * creates or loads the user's exam and its questions, and each submit method then grades the
 * stored answers, writes the counts back and awards integral. Awarding happens only once per exam,
 * guarded by judgeScoreStatusByExamType and recorded through scoreStatus 2. handleUnexaminedPaper
 * is a batch step that closes last week's weekly exam for every user who did not finish it.
 */
package cn.belrilia.radiationTraining.modules.wqxx.provider.answerExercise;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.question.enums.QuestionTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.wqxx.converter.SUserExamConverter;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SExam;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExam;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExamQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.enums.UserExamStateEnum;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.ObtainExamQuestionParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.SubmitAnswerQuestionParam;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISExamQuestionService;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISExamService;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserExamQuestionService;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserExamService;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserIntegralLogService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 答题接口 服务实现类
 *
 */
@Service
@DubboService
public class IAnswerExerciseProviderServiceImpl implements IAnswerExerciseProviderService {

    /**
     * Loads, lists, creates and updates the per-user exam records; it also answers whether
     * integral was already granted for an exam.
     */
    @Autowired
    private ISUserExamService userExamService;

    /**
     * Generates, lists and grades the per-user copies of exam questions.
     */
    @Autowired
    private ISUserExamQuestionService userExamQuestionService;

    @Autowired
    private ISExamService examService;

    /**
     * Supplies an exam's question set, and the candidate questions for challenge rounds.
     */
    @Autowired
    private ISExamQuestionService examQuestionService;

    /**
     * Turns SUserExam entities into the SUserExamVo returned by every submit method.
     */
    @Autowired(required = false)
    private SUserExamConverter userExamConverter;

    /**
     * Grants integral for a finished exam and returns the amount, which the submit methods store
     * as the exam's total score.
     */
    @Autowired
    private ISUserIntegralLogService userIntegralLogService;

    @Autowired
    private IUserProviderService userProviderService;

    @Override
    public LayuiGridData<SUserExamVo> listWeekExam(ObtainExamQuestionParam param) {

        return userExamService.listWeekExam(param);
    }

    /**
     * Returns the user's weekly exam with its questions, hiding answers and analysis for
     * non-completion questions while the exam is still being answered.
     */
    @Override
    public SUserExamQuestionVo obtainWeekQuestions(ObtainExamQuestionParam param) {
        SUserExamVo userExamVo = userExamService.searchWeekUserExam(param);

        SUserExamQuestionVo rst = new SUserExamQuestionVo(userExamVo);
        // A newly created user exam has no questions yet, so they are generated from the exam's
        // question set for the exam id in the param.
        if (userExamVo.getIsNewCreate()) {
            // 是一次新的考试，那么需要生成用户考试题目
            List<SUserQuestionVo> userQuestionVoList = userExamQuestionService.genUserQuestion(userExamVo, examQuestionService.getByExamId(param.getExamId()));

            for (SUserQuestionVo question : userQuestionVoList) {
                // 填空题以外的题目不返回答案和解析
                if (question.getType() != QuestionTypeEnum.COMPLETION.getValue()) {
                    question.setAnswer(null);
                    question.setAnalysis(null);
                }
            }
            rst.setUserQuestionVoList(userQuestionVoList);
        } else {
            // 不是一次新创建的试卷，那么判断当前试题是否完成，如未完成，隐藏填空题以外题目的答案和解析
            List<SUserQuestionVo> userQuestionVoList = userExamQuestionService.listQuestionByUserExamId(userExamVo.getId());
            // Only an INCOMPLETE exam hides answers; for any other status, such as DONE, answers
            // and analysis come back so the user can review them.
            if (userExamVo.getStatus() == UserExamStateEnum.INCOMPLETE.getValue()) {
                for (SUserQuestionVo question : userQuestionVoList) {
                    // 填空题以外的题目不返回答案和解析
                    if (question.getType() != QuestionTypeEnum.COMPLETION.getValue()) {
                        question.setAnswer(null);
                        question.setAnalysis(null);
                    }
                }
            }
            rst.setUserQuestionVoList(userQuestionVoList);
        }
        return rst;
    }

    /**
     * Grades a weekly submission in which every correct answer counts one point, whatever the
     * question's own score.
     */
    @Override
    public SUserExamVo submitWeekQuestions(SubmitAnswerQuestionParam param) {
        // The early return below means a DONE exam is never regraded, and integral is never
        // granted twice from here.
        SUserExam userExam = userExamService.getById(param.getUserExamId());

        // 如果此场考试已完成，直接返回用户考试结果，不处理后续题目
        if (userExam.getStatus() == UserExamStateEnum.DONE.getValue()) {
            return userExamConverter.entity2Vo(userExam);
        }

        // 处理考试
        List<SUserExamQuestion> userQuestionList = userExamQuestionService.submitUserQuestion(userExam, param.getAnswerQuestionParamList());
        // Example: 10 questions, all answered, 8 right and 2 wrong gives status DONE, score 8,
        // rightNum 8 and incorrectNum 2; any blank answer leaves the status INCOMPLETE.
        int rightNum = 0;
        int incorrectNum = 0;
        int score = 0;
        boolean hasDone = true;
        // Loops over the graded list returned by submitUserQuestion, so the counts cover every
        // question that list holds, not only those in this request.
        for (SUserExamQuestion userQuestion : userQuestionList) {
            if (userQuestion.getUserAnswer() == null || userQuestion.getUserAnswer().equals("")) {
                hasDone = false;
            }

            if (userQuestion.getResult()) {
                rightNum++;
                score++;
            } else {
                incorrectNum++;
            }
        }

        userExam.setStatus(hasDone ? UserExamStateEnum.DONE.getValue() : UserExamStateEnum.INCOMPLETE.getValue());
        userExam.setTotalScore(score);
        userExam.setRightNum(rightNum);
        userExam.setIncorrectNum(incorrectNum);
        userExamService.updateById(userExam);

        // Checked after the update so that integral goes out only once, on the first submission
        // that reaches DONE.
        boolean hasGetScore = userExamService.judgeScoreStatusByExamType(userExam);

        if (!hasGetScore && userExam.getStatus() == UserExamStateEnum.DONE.getValue()) {
            // 计算分数
            Integer integer = userIntegralLogService.addIntegralByExam(userExam, param);
            // The stored total score is replaced by the integral actually granted, and scoreStatus
            // 2 marks it as paid.
            userExam.setTotalScore(integer);
            userExam.setScoreStatus(2);
            userExamService.updateById(userExam);
        }

        return userExamConverter.entity2Vo(userExam);
    }

    @Override
    public LayuiGridData<SUserExamVo> listSpecialExam(ObtainExamQuestionParam param) {
        return userExamService.listSpecialExam(param);
    }

    /**
     * Works the same way as obtainWeekQuestions, but finds or creates the user exam through
     * searchSpecialUserExam.
     */
    @Override
    public SUserExamQuestionVo obtainSpecialQuestions(ObtainExamQuestionParam param) {
        SUserExamVo userExamVo = userExamService.searchSpecialUserExam(param);

        SUserExamQuestionVo rst = new SUserExamQuestionVo(userExamVo);
        if (userExamVo.getIsNewCreate()) {
            // 是一次新的考试，那么需要生成用户考试题目
            List<SUserQuestionVo> userQuestionVoList = userExamQuestionService.genUserQuestion(userExamVo, examQuestionService.getByExamId(param.getExamId()));

            for (SUserQuestionVo question : userQuestionVoList) {
                // 填空题以外的题目不返回答案和解析
                if (question.getType() != QuestionTypeEnum.COMPLETION.getValue()) {
                    question.setAnswer(null);
                    question.setAnalysis(null);
                }
            }
            rst.setUserQuestionVoList(userQuestionVoList);
        } else {
            // 不是一次新创建的试卷，那么判断当前试题是否完成，如未完成，隐藏填空题以外题目的答案和解析
            List<SUserQuestionVo> userQuestionVoList = userExamQuestionService.listQuestionByUserExamId(userExamVo.getId());
            if (userExamVo.getStatus() == UserExamStateEnum.INCOMPLETE.getValue()) {
                for (SUserQuestionVo question : userQuestionVoList) {
                    // 填空题以外的题目不返回答案和解析
                    if (question.getType() != QuestionTypeEnum.COMPLETION.getValue()) {
                        question.setAnswer(null);
                        question.setAnalysis(null);
                    }
                }
            }
            rst.setUserQuestionVoList(userQuestionVoList);
        }
        return rst;
    }

    /**
     * Grades a special exam like a weekly one, except that each correct question adds its own
     * score instead of one point.
     */
    @Override
    public SUserExamVo submitSpecialQuestions(SubmitAnswerQuestionParam param) {
        SUserExam userExam = userExamService.getById(param.getUserExamId());

        // 如果此场考试已完成，直接返回用户考试结果，不处理后续题目
        if (userExam.getStatus() == UserExamStateEnum.DONE.getValue()) {
            return userExamConverter.entity2Vo(userExam);
        }

        // 处理考试
        List<SUserExamQuestion> userQuestionList = userExamQuestionService.submitUserQuestion(userExam, param.getAnswerQuestionParamList());
        int rightNum = 0;
        int incorrectNum = 0;
        int score = 0;
        boolean hasDone = true;
        for (SUserExamQuestion userQuestion : userQuestionList) {
            if (userQuestion.getUserAnswer() == null || userQuestion.getUserAnswer().equals("")) {
                hasDone = false;
            }

            if (userQuestion.getResult()) {
                rightNum++;
                score += userQuestion.getScore();
            } else {
                incorrectNum++;
            }
        }

        // Uses the codes 2 when every answer is filled and 1 otherwise, the same split as the
        // weekly flow's DONE and INCOMPLETE.
        userExam.setStatus(hasDone ? 2 : 1);
        userExam.setTotalScore(score);
        userExam.setRightNum(rightNum);
        userExam.setIncorrectNum(incorrectNum);
        userExamService.updateById(userExam);

        // The integral is granted only when the exam has just reached a finished state and no
        // integral was granted before.
        boolean hasGetScore = userExamService.judgeScoreStatusByExamType(userExam);
        // 判断用户是否已经得到过分数，考试完成且未得过分时给用户加分
        if (!hasGetScore && (userExam.getStatus() == UserExamStateEnum.DONE.getValue())) {
            // 计算分数
             Integer integer = userIntegralLogService.addIntegralByExam(userExam, param);


            // 更新用户考试信息
            userExam.setScoreStatus(2);
            // The saved total becomes the integral granted, which can differ from the raw sum of
            // question scores.
            userExam.setTotalScore(integer);
            userExamService.updateById(userExam);
        }

        return userExamConverter.entity2Vo(userExam);
    }

    /**
     * Starts a challenge round: it creates a user exam, then generates questions chosen with the
     * previously generated ones in view.
     */
    @Override
    public SUserExamQuestionVo obtainChallengeQuestions(ObtainExamQuestionParam param) {
        SUserExamVo userExamVo = userExamService.genUserExam(param);

        // Reads questions under the user exam id passed in the param, not the one just created, so
        // ids from an earlier round feed question selection.
        List<Long> gennedQuestionIdList = userExamQuestionService.listQuestionByUserExamId(param.getUserExamId())
                .stream().map(SUserQuestionVo::getQuestionId).collect(Collectors.toList());

        List<SQuestionVo> questionForChallenge = examQuestionService.getQuestionForChallenge(gennedQuestionIdList);

        List<SUserQuestionVo> userQuestionList = userExamQuestionService.genUserQuestion(userExamVo, questionForChallenge);

        // Built with the no-argument constructor and filled by hand, unlike the weekly and special
        // paths.
        SUserExamQuestionVo rst = new SUserExamQuestionVo();
        rst.setUserExamVo(userExamVo);
        rst.setUserQuestionVoList(userQuestionList);
        return rst;
    }

    /**
     * Scores a challenge as a streak: counting stops at the first blank or wrong answer, and the
     * exam is always marked DONE.
     */
    @Override
    public SUserExamVo submitChallengeQuestions(SubmitAnswerQuestionParam param) {
        SUserExam userExam = userExamService.getById(param.getUserExamId());

        List<SUserExamQuestion> userQuestionList = userExamQuestionService.submitUserQuestion(userExam, param.getAnswerQuestionParamList());
        int rightNum = 0;
        int incorrectNum = 0;
        int score = 0;
        // Example: answers right, right, wrong, right stop the loop at the third, giving rightNum
        // 2 and score equal to the first two question scores added together.
        for (SUserExamQuestion userQuestion : userQuestionList) {
            if (userQuestion.getUserAnswer() == null || userQuestion.getUserAnswer().equals("")) {
                break;
            }

            if (!userQuestion.getResult()) {
                break;
            }

            // 以下是题全对
            if (userQuestion.getResult()) {
                rightNum++;
                score += userQuestion.getScore();
            } else {
                incorrectNum++;
            }

        }

        userExam.setStatus(UserExamStateEnum.DONE.getValue());
        userExam.setTotalScore(score);
        userExam.setRightNum(rightNum);
        userExam.setIncorrectNum(incorrectNum);
        userExamService.updateById(userExam);

        // Integral goes out only for a positive streak score on an exam that has not been paid
        // yet.
        boolean hasGetScore = userExamService.judgeScoreStatusByExamType(userExam);
        // 判断用户是否已经得到过分数
        if (!hasGetScore && (userExam.getTotalScore() > 0)) {
            // 计算分数
            Integer integer = userIntegralLogService.addIntegralByExam(userExam, param);

            // 更新用户考试信息
            userExam.setScoreStatus(2);
            userExam.setTotalScore(integer);
            userExamService.updateById(userExam);
        } else {
            // Changes only the object returned to the caller, because no updateById follows on
            // this branch.
            userExam.setTotalScore(0);
        }

        SUserExamVo rst = userExamConverter.entity2Vo(userExam);

        // Asked again after the update, so the flag shows whether integral is now recorded for
        // this exam type.
        rst.setHasPeaked(userExamService.judgeScoreStatusByExamType(userExam));

        return rst;
    }

    /**
     * Closes one weekly exam for all users in a single transaction: it finalises exams left in
     * progress and creates exams for users who never took it.
     */
    @Override
    @Transactional
    public void handleUnexaminedPaper(String param) {
        // 如果param未传，则取上一周的周考
        Long examId;
        // An empty or missing param selects the weekly exam of the previous week; any other value
        // must parse as a Long exam id.
        if (param == null || param.equals("")) {
            Date lastWeek = DateUtil.lastWeek();
            int week = DateUtil.weekOfYear(lastWeek);
            // getWeekYear is used instead of the calendar year so the year matches the week number
            // when a week crosses New Year.
            int year = DateUtil.date(lastWeek).toCalendar().getWeekYear();
            SExam exam = examService.getWeeklyExamByYearAndWeek(year, week);
            examId = exam.getId();
        } else {
            examId = Long.parseLong(param);
        }
        // The list is narrowed in place, first removing users whose exam is DONE and then users
        // whose in-progress exam gets closed here, so only users with no attempt remain.
        List<Long> allUserIdList = userProviderService.listAllWxUserId();

        allUserIdList.removeAll(userExamService.listUserIdByWeeklyExamIdAndStatus(examId, UserExamStateEnum.DONE.getValue()));

        allUserIdList.removeAll(handleTestingExamAndScore(examId));

        handleUnTestExamAndScore(examId, allUserIdList);
    }

    /**
     * Force-completes the in-progress exams returned by handleTestingUserExam, scoring one point
     * per correct answer, and returns the distinct ids of their users.
     */
    private List<Long> handleTestingExamAndScore(Long examId) {
        List<SUserExam> userExamList = userExamService.handleTestingUserExam(examId);

        userExamList.stream().forEach(userExam -> {
            int rightNum = 0;
            int incorrectNum = 0;
            int score = 0;
            List<SUserQuestionVo> userQuestionList = userExamQuestionService.listQuestionByUserExamId(userExam.getId());
            for (SUserQuestionVo userQuestion : userQuestionList) {
                if (userQuestion.getResult()) {
                    rightNum++;
                    score++;
                } else {
                    incorrectNum++;
                }
            }
            userExam.setStatus(UserExamStateEnum.DONE.getValue());
            // doneType 1 marks an exam closed by this task rather than submitted by the user.
            userExam.setDoneType(1);
            userExam.setTotalScore(score);
            userExam.setRightNum(rightNum);
            userExam.setIncorrectNum(incorrectNum);

            SysUser sysUser = userProviderService.selectUserById(userExam.getUserId());
            // Builds the integral request from the stored user's name, username and phone, dated
            // yesterday so the award falls inside the closed period.
            SubmitAnswerQuestionParam param = new SubmitAnswerQuestionParam(userExam.getCid(), sysUser.getName(), sysUser.getUsername(), sysUser.getPhone());
            param.setOptDate(DateUtil.yesterday());
            userIntegralLogService.addIntegralByExam(userExam, param);

            // Integral is requested even when the score is zero; a zero score is recorded as
            // scoreStatus 1 and any other score as 2.
            userExam.setScoreStatus((score == 0) ? 1 : 2);

            userExamService.updateById(userExam);
        });

        return userExamList.stream().map(SUserExam::getUserId).distinct().collect(Collectors.toList());
    }

    /**
     * Creates user exams for the given users, then generates questions for all of them from the
     * exam's question set in one call.
     */
    public void handleUnTestExamAndScore(Long examId, List<Long> userIdList) {
        List<SUserExam> userExamList = userExamService.genUserExamForTask(examId, userIdList);
        userExamQuestionService.genUserQuestionForTask(userExamList, examQuestionService.getByExamId(examId));
    }
}
