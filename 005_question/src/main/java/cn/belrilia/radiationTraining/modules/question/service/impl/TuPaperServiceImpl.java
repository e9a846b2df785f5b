/*
 * Starts, resumes and grades exam papers for learners, and keeps the paper records behind them.
 * The three exam-start methods first call initTuPaperForGetExamQuestions, which either resumes the
 * latest unanswered paper or inserts a new one. For a new paper they fill it by copying an earlier
 * paper's questions or by picking fresh ones from the question bank, then save the copies as rows
 * of this paper. getExamQuestions and getExamQuestionsForOrig also cache the paper and its
 * questions in Redis hashes for one day. submitExam reads that cache, or the database when the
 * cache is absent, grades each answer, stores the scores and evicts both cache entries. The
 * remaining methods are counts, paging and soft deletes passed to the mapper; the class defaults
 * to read-only transactions, and writing methods override that.
 */
package cn.belrilia.radiationTraining.modules.question.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.bean.RedisUtil;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.DateUtils;
import cn.belrilia.radiationTraining.modules.question.converter.QuestionConverter;
import cn.belrilia.radiationTraining.modules.question.converter.TuPaperQuestionConverter;
import cn.belrilia.radiationTraining.modules.question.dao.TuPaperMapper;
import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.question.entity.Question;
import cn.belrilia.radiationTraining.modules.question.entity.TuPaper;
import cn.belrilia.radiationTraining.modules.question.entity.TuPaperQuestion;
import cn.belrilia.radiationTraining.modules.question.enums.AnswerJudgeResultEnum;
import cn.belrilia.radiationTraining.modules.question.enums.ExamResultEnum;
import cn.belrilia.radiationTraining.modules.question.enums.PaperReTestSettingEnum;
import cn.belrilia.radiationTraining.modules.question.enums.PaperUsageEnum;
import cn.belrilia.radiationTraining.modules.question.enums.QuestionTypeEnum;
import cn.belrilia.radiationTraining.modules.question.param.ExamRecordsSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.StartExamParam;
import cn.belrilia.radiationTraining.modules.question.param.SubmitExamParam;
import cn.belrilia.radiationTraining.modules.question.service.IPaperStructureService;
import cn.belrilia.radiationTraining.modules.question.service.IQuestionService;
import cn.belrilia.radiationTraining.modules.question.service.ITuPaperQuestionService;
import cn.belrilia.radiationTraining.modules.question.service.ITuPaperService;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperDataVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperResultVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamQuestionsDataVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamRecordVo;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.smarthse.framework.exception.ServiceException;

import lombok.NoArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 试卷信息 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
@NoArgsConstructor
public class TuPaperServiceImpl extends ServiceImpl<TuPaperMapper, TuPaper> implements ITuPaperService {

    /**
     * Holds the "TUPAPER" and "TUPAPERQUESTION" hash entries that the exam-start methods write and
     * submitExam reads back and deletes.
     */
    @Autowired
    private RedisUtil redisUtil;

    /**
     * Turns picked Question entities into TuPaperQuestion rows; both question pickers end with its
     * entityList2PaperQuestionList.
     */
    @Autowired(required = false)
    private QuestionConverter questionConverter;

    /**
     * Turns paper question rows into the ExamQuestionsDataVo list returned to the exam page.
     */
    @Autowired(required = false)
    private TuPaperQuestionConverter tuPaperQuestionConverter;

    @Autowired
    private IQuestionService questionService;

    /**
     * Reads, inserts and updates the per-paper question rows; getByPaperId is the shared way to
     * load a paper's questions.
     */
    @Autowired
    private ITuPaperQuestionService paperQuestionService;

    @Autowired
    private IPaperStructureService paperStructureService;

    /**
     * Rejects a null training id before the mapper query runs; any other id is passed straight to
     * the mapper.
     */
    @Override
    public String getExamProgressByTrainingId(Long trainingId) {
        if (trainingId == null) {
            throw new ServiceException("必要参数缺失！");
        }
        return baseMapper.getExamProgressByTrainingId(trainingId);
    }

    @Override
    public LayuiGridData<ExamRecordVo> getExamRecords(ExamRecordsSearchParam param) {
        // PageHelper pages only the next query run on this thread, so startPage must come directly
        // before the mapper call.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<ExamRecordVo> list = baseMapper.getExamRecordsList(param);
        // Under PageHelper the mapper returns a Page, which is why this cast holds and carries the
        // total count into the grid data.
        return new LayuiGridData<ExamRecordVo>((Page<ExamRecordVo>) list, param);
    }

    @Override
    public ExamPaperResultVo getCourseExamDetail(Long id) {
        // Fails when no result row exists for the id, so questions are only attached to a paper
        // that was found.
        ExamPaperResultVo resultVo = baseMapper.getExamPaperResultVoById(id);
        if (resultVo == null) {
            throw new ServiceException("试卷不存在！");
        }
        // Attaches every question row whose tu_paper_id equals the id, in the order the service
        // returns them.
        List<TuPaperQuestion> paperQuestions = paperQuestionService.list(Wrappers.<TuPaperQuestion>query().lambda().eq(TuPaperQuestion::getTuPaperId, id));
        return resultVo.setQuestions(paperQuestions);
    }


    /**
     * 获取考试题目详情
     *
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public ExamPaperDataVo getExamQuestions(StartExamParam param) {
        // Stays empty unless one of the branches below fills it; an empty list at the end ends in
        // the "no matching questions" error.
        List<TuPaperQuestion> paperQuestionList = new ArrayList<>();
        //是否初始化新试卷
        TuPaper paper = initTuPaperForGetExamQuestions(param);
        // An unfinished paper is resumed with the question rows already saved for it, so answers
        // and order stay the same across reloads.
        if (paper != null && !paper.getIsNewPaper()) {
            paperQuestionList = paperQuestionService.getByPaperId(paper.getId());
        } else {
            //去重
            List<String> riskFactors = param.getRiskFactorCodes().stream().distinct().collect(Collectors.toList());
            // Writes the deduplicated codes back into param, so the picker below shuffles and
            // passes on the list without repeats.
            param.setRiskFactorCodes(riskFactors);
            //优先复用最早创建的试卷题目
            if (param.getTestPaperUsage().equals(PaperUsageEnum.LEARNER_COMMON.getValue())) {
                // For common learner papers, questions of the earliest paper of this training and
                // course are reused; that method returns null when no such paper exists, which
                // CollUtil.isEmpty treats as empty.
                paperQuestionList = getEarliestPaperQuestion(param.getTid(), param.getCourseId(), param.getTestMode());
            }
            if (CollUtil.isEmpty(paperQuestionList)) {
                // Only when nothing could be reused are questions picked from the course's related
                // questions, topped up from the bank.
                paperQuestionList = getQuestionsByFactorsAndPaperStructure(param);
            }

        }
        // Reached when a resumed paper has no rows or the picker returned none.
        if (CollUtil.isEmpty(paperQuestionList)) {
            throw new ServiceException("未调取到相匹配的试题！");
        }
        // Every question, reused or new, is stamped with this paper and learner before conversion
        // and caching.
        for (TuPaperQuestion paperQuestion : paperQuestionList) {
            paperQuestion.setTuPaperId(paper.getId());
            paperQuestion.setUserId(param.getUserId());
        }
        //新试卷加入the paper question
        if (paper.getIsNewPaper()) {
            // Copied rows still carry the source paper's id, answers and scores; clearing the id
            // makes saveBatch insert new rows instead of touching the source paper, and score 0 is
            // the start value that grading later overwrites.
            paperQuestionList.forEach(item -> {
                item.setId(null);
                item.setUserAnswer(null);
                item.setJudgeResult(null);
                item.setScore(0);
                item.setCreateTime(new Date());
                item.setUpdateTime(new Date());
            });
            // Only new papers are inserted; a resumed paper's rows already exist.
            paperQuestionService.saveBatch(paperQuestionList);
        }
        // answerLength is taken from the correct answer's string length, and a null answer counts
        // as length 0.
        List<ExamQuestionsDataVo> examQuestionList = tuPaperQuestionConverter.toExamQuestionsDataVoList(paperQuestionList);
        examQuestionList.forEach(item -> {
            //answer为null时长度记为0
            item.setAnswerLength(item.getAnswer() == null ? 0 : item.getAnswer().length());
        });
        //将试卷缓存到redis中
        redisUtil.addHashCache("TUPAPER", RedisKey.getTuPaper(paper.getId()), JSON.toJSONString(paper), 1l, TimeUnit.DAYS);
        // Both entries expire after one day; submitExam uses them to avoid reloading the paper and
        // questions, and falls back to the database once they are gone.
        redisUtil.addHashCache("TUPAPERQUESTION", RedisKey.getTuPaperQuestion(paper.getId()), JSON.toJSONString(paperQuestionList), 1l, TimeUnit.DAYS);
        // The returned tuPaperId is what the client sends back to submitExam.
        return new ExamPaperDataVo().setTid(param.getTid())
                .setEnrollDetailId(param.getEnrollDetailId())
                .setTuCourseId(param.getTuCourseId())
                .setPaperStructureId(param.getPaperStructureId())
                .setTuPaperId(paper.getId())
                .setQuestions(examQuestionList);
    }


    /**
     * 生成或者获取考试试卷
     *
     * @param param 考试参数
     * @return The paper.
     */
    public TuPaper initTuPaperForGetExamQuestions(StartExamParam param) {
        //当前学员是否有未答题完毕的试卷
        TuPaper paper = new TuPaper();
        // Finds the learner's paper that was started but not submitted: result 0, score null and
        // valid, newest first, at most one row.
        LambdaQueryWrapper<TuPaper> wrapper = new LambdaQueryWrapper<>();
        // Test mode 0 looks the paper up by the training course.
        if (param.getTestMode() == 0) {
            //按课程查找
            wrapper.eq(TuPaper::getTuCourseId, param.getTuCourseId()).eq(TuPaper::getResult, 0).isNull(TuPaper::getScore).eq(TuPaper::getIsValid, Constant.YES).orderByDesc(TuPaper::getCreateTime).last("limit 1");
        }
        // Test mode 1 looks it up by training and enroll detail; any other test mode adds no
        // condition at all.
        if (param.getTestMode() == 1) {
            //按培训及报名明细查找
            wrapper.eq(TuPaper::getTrainingId, param.getTid()).eq(TuPaper::getEnrollDetailId, param.getEnrollDetailId()).eq(TuPaper::getResult, 0).isNull(TuPaper::getScore).eq(TuPaper::getIsValid, Constant.YES).orderByDesc(TuPaper::getCreateTime).last("limit 1");
        }
        // A found paper is returned with isNewPaper false, which the callers read to decide
        // between loading rows and picking new ones.
        TuPaper unansweredPaper = getOne(wrapper);
        if (unansweredPaper != null) {
            paper = unansweredPaper;
            paper.setIsNewPaper(false);
        } else {
            // The new paper starts with result 0 and a null score, the same state the lookup above
            // matches, so a reload before submitting resumes this paper.
            paper.setUserId(param.getUserId())
                    .setTrainingId(param.getTid())
                    .setEnrollDetailId(param.getEnrollDetailId())
                    .setTuCourseId(param.getTuCourseId())
                    .setCourseId(param.getCourseId())
                    .setPassScore(param.getPassScore())
                    .setTestMode(param.getTestMode())
                    .setResult(0)
                    .setScore(null)
                    .setCreateBy(param.getUserId())
                    .setCreateTime(new Date())
                    .setIsNewPaper(true);
            // Inserted at once so its id is available for stamping the question rows; this runs in
            // the caller's writable transaction.
            save(paper);
        }
        return paper;
    }

    /**
     * 生成或者获取复训学员考试试卷
     *
     * @return The paper.
     */
    @Override
    @Transactional
    public ExamPaperDataVo getExamQuestionsForOrig(StartExamParam param){
        // Same flow as getExamQuestions, except that risk factor codes are not deduplicated and
        // fresh questions come from getQuestionsForOrig.
        TuPaper paper = initTuPaperForGetExamQuestions(param);
        List<TuPaperQuestion> paperQuestionList= new ArrayList<>();
        // Resumed papers reload their saved rows; new common learner papers first try the earliest
        // paper's questions.
        if (!paper.getIsNewPaper()) {
            paperQuestionList = paperQuestionService.getByPaperId(paper.getId());
        } else if(param.getTestPaperUsage().equals(PaperUsageEnum.LEARNER_COMMON.getValue())){
            paperQuestionList=getEarliestPaperQuestion(param.getTid(),param.getCourseId(),param.getTestMode());
        }
        // The isNewPaper check keeps a resumed paper with no rows from being refilled; it falls
        // through to the error below.
        if (paper.getIsNewPaper() && CollUtil.isEmpty(paperQuestionList)) {
            paperQuestionList=getQuestionsForOrig(param);
        }
        if (CollUtil.isEmpty(paperQuestionList)) {
            throw new ServiceException("未调取到相匹配的试题！");
        }
        for (TuPaperQuestion paperQuestion : paperQuestionList) {
            paperQuestion.setTuPaperId(paper.getId());
            paperQuestion.setUserId(param.getUserId());
        }
        //新试卷加入the paper question
        if (paper.getIsNewPaper()) {
            paperQuestionList.forEach(item -> {
                item.setId(null);
                item.setUserAnswer(null);
                item.setJudgeResult(null);
                item.setScore(0);
                item.setCreateTime(new Date());
                item.setUpdateTime(new Date());
            });
            paperQuestionService.saveBatch(paperQuestionList);
        }
        List<ExamQuestionsDataVo> examQuestionList = tuPaperQuestionConverter.toExamQuestionsDataVoList(paperQuestionList);
        examQuestionList.forEach(item -> {
            //answer为null时长度记为0
            item.setAnswerLength(item.getAnswer() == null ? 0 : item.getAnswer().length());
        });
        //将试卷缓存到redis中
        redisUtil.addHashCache("TUPAPER", RedisKey.getTuPaper(paper.getId()), JSON.toJSONString(paper), 1l, TimeUnit.DAYS);
        redisUtil.addHashCache("TUPAPERQUESTION", RedisKey.getTuPaperQuestion(paper.getId()), JSON.toJSONString(paperQuestionList), 1l, TimeUnit.DAYS);
        return new ExamPaperDataVo().setTid(param.getTid())
                .setEnrollDetailId(param.getEnrollDetailId())
                .setTuCourseId(param.getTuCourseId())
                .setPaperStructureId(param.getPaperStructureId())
                .setTuPaperId(paper.getId())
                .setQuestions(examQuestionList);
    }


    /**
     * 生成或者获取考试试卷
     *
     * @return The paper.
     */
    @Override
    @Transactional(readOnly = false)
    public ExamPaperDataVo getReExamQuestions(StartExamParam param) {
        //当前学员是否有未答题完毕的试卷
        TuPaper paper = initTuPaperForGetExamQuestions(param);
        List<TuPaperQuestion> paperQuestionList = new ArrayList<>();
        // Resumed papers keep their rows; for new papers the retest setting decides where
        // questions come from.
        if (!paper.getIsNewPaper()) {
            paperQuestionList = paperQuestionService.getByPaperId(paper.getId());
        } else {
            // 如果复训前设置上次原题复考||上次原题打乱复考，则抽取上次考试试卷的题目集合
            if (param.getRetestSetting().equals(PaperReTestSettingEnum.ORIGINAL_QUESTION.getValue()) || param.getRetestSetting().equals(PaperReTestSettingEnum.ORIGINAL_MESS_ORDER.getValue())) {
                // Both "original question" settings reuse the learner's last finished paper; the
                // shuffling variant reorders it inside getLastTimePaperQuestion.
                paperQuestionList = getLastTimePaperQuestion(param);
            }
            // 复训前设置从新调试主观题和职业危害因素生成试卷||获得复训题失败，还是得重新获取新题
            if (param.getRetestSetting().equals(PaperReTestSettingEnum.NEW_PAPER.getValue()) || CollUtil.isEmpty(paperQuestionList)) {
                // Train target 0 uses the risk factor picker; every other target uses the original
                // course picker.
                if(param.getTrainTarget()==0){
                    paperQuestionList = getQuestionsByFactorsAndPaperStructure(param);
                }else{
                    paperQuestionList = getQuestionsForOrig(param);
                }

            }
        }
        if (CollUtil.isEmpty(paperQuestionList)) {
            throw new ServiceException("未调取到相匹配的试题！");
        }
        paperQuestionList.forEach(item -> {
                    item.setTuPaperId(paper.getId());
                    item.setUserId(param.getUserId());
        });

        //新试卷加入试题
        if (paper.getIsNewPaper()) {
            paperQuestionList.forEach(item ->{
                item.setId(null);
                item.setUserAnswer(null);//复训，用户答案需要重置
                item.setJudgeResult(null);
                item.setScore(0);
                item.setCreateTime(new Date());
                item.setUpdateTime(new Date());
            });
            paperQuestionService.saveBatch(paperQuestionList);
        }
        List<ExamQuestionsDataVo> examQuestionList = tuPaperQuestionConverter.toExamQuestionsDataVoList(paperQuestionList);
        examQuestionList.forEach(item -> {
            //answer为null时长度记为0
            item.setAnswerLength(item.getAnswer() == null ? 0 : item.getAnswer().length());
        });
        // Unlike the other start methods nothing is cached in Redis here, so submitExam loads this
        // paper and its rows from the database.
        return new ExamPaperDataVo().setTid(param.getTid())
                .setEnrollDetailId(param.getEnrollDetailId())
                .setTuCourseId(param.getTuCourseId())
                .setPaperStructureId(param.getPaperStructureId())
                .setTuPaperId(paper.getId())
                .setQuestions(examQuestionList);
    }


    /**
     * Checks whether the bank can fill the structure's single, multiple and completion counts for
     * the given work types, and reports the first type that falls short. The caller's workTypes
     * list is shuffled in place, and a missing structure id leaves paperStructure null.
     */
    @Override
    public Integer checkForAdequacy(List<String> workTypes, Long paperStructId) {
        // 打乱工种集合
        Collections.shuffle(workTypes);

        // 判断题库是否充足
        PaperStructure paperStructure = paperStructureService.getById(paperStructId);
        List<Question> singleQuestions = questionService.getExamQuestions(workTypes, QuestionTypeEnum.SINGLE_CHOICE.getValue(), paperStructure.getSingleNum());
        //单选题校验
        if (singleQuestions.size() < paperStructure.getSingleNum()) {
            // 1 means too few single choice questions; for example asking for 10 and getting back
            // 8.
            return 1;
        }
        //多选题校验
        List<Question> multipleQuestions = questionService.getExamQuestions(workTypes, QuestionTypeEnum.MULTIPLE_CHOICE.getValue(), paperStructure.getMultipleNum());
        if (multipleQuestions.size() < paperStructure.getMultipleNum()) {
            // 2 means too few multiple choice questions; single choice has already passed.
            return 2;
        }
        //填空题校验
        List<Question> completionQuestions = questionService.getExamQuestions(workTypes, QuestionTypeEnum.COMPLETION.getValue(), paperStructure.getCompletionNum());
        if (completionQuestions.size() < paperStructure.getCompletionNum()) {
            // 3 means too few completion questions.
            return 3;
        }
        // 0 means all three counts can be met.
        return 0;
    }

    /**
     * 获得随机试题
     */
    public List<Question> getQuestionsByWorkTypesAndPaperStructure(List<String> workTypes, StartExamParam structure) {
        // Picks questions by work type using the counts carried in param, and returns them grouped
        // single, multiple, completion in that order; workTypes is shuffled in place first.
        List<Question> questionsData = new ArrayList<>();
        // 打乱工种集合
        Collections.shuffle(workTypes);
        // 获取每类型题目
        List<Question> singleQuestions = questionService.getExamQuestions(workTypes, QuestionTypeEnum.SINGLE_CHOICE.getValue(), structure.getSingleNum());
        //多选题
        List<Question> multipleQuestions = questionService.getExamQuestions(workTypes, QuestionTypeEnum.MULTIPLE_CHOICE.getValue(), structure.getMultipleNum());
        //填空题
        List<Question> completionQuestions = questionService.getExamQuestions(workTypes, QuestionTypeEnum.COMPLETION.getValue(), structure.getCompletionNum());

        // No count check is made here, so a short bank gives a shorter list instead of an error.
        questionsData.addAll(singleQuestions);
        questionsData.addAll(multipleQuestions);
        questionsData.addAll(completionQuestions);
        return questionsData;
    }

    /**
     * 获得随机推荐试题
     */
    public List<TuPaperQuestion> getQuestionsByFactorsAndPaperStructure(StartExamParam param) {
        // Picks a fresh paper's questions by type from the course's related questions, then tops
        // up each shortfall through getExamQuestionsFromRelation. The risk factor list in param is
        // shuffled in place before param is passed to those top-up calls.
        List<Question> questionsData = new ArrayList<>();
        // 打乱集合
        Collections.shuffle(param.getRiskFactorCodes());
        List<Question> questionList = new ArrayList<>();
        // Test mode 0 asks for the single course id as a string; other modes use the whole course
        // id list in param.
        if (param.getTestMode() == 0) {
            // 根据当前最新的课程ID，获得该课程对应的相关题目
            questionList = questionService.getQuestionFromRelation(new ArrayList(Collections.singletonList(param.getCourseId().toString())));
        } else {
            // 根据当前培训的，获得对应的相关题目
            Collection<Question> list = new ArrayList(questionService.getQuestionFromRelation(param.getCourseIdList()));
            questionList.addAll(list);
        }


        // 按照类型，进行分割
        List<Question> singleList = questionList.stream().filter(v -> v.getQuestionType() == QuestionTypeEnum.SINGLE_CHOICE.getValue()).collect(Collectors.toList());
        // Each type is filtered from the same related list; types other than these four are
        // dropped.
        List<Question> multipleList = questionList.stream().filter(v -> v.getQuestionType() == QuestionTypeEnum.MULTIPLE_CHOICE.getValue()).collect(Collectors.toList());
        List<Question> completionList = questionList.stream().filter(v -> v.getQuestionType() == QuestionTypeEnum.COMPLETION.getValue()).collect(Collectors.toList());
        List<Question> judgeList = questionList.stream().filter(v -> v.getQuestionType() == QuestionTypeEnum.JUDGE.getValue()).collect(Collectors.toList());

        /**
         * 单选题：
         * 许考题目超过相关题目总数，返回异常
         * 如果数量<=相关题目数，从相关题目里面取
         * 如果数量>相关题目数，相关题目不足的补充
         */
        //单选题取题
        if (singleList.size() < param.getSingleNum()) {
            // Only the missing count is requested. Example: singleNum 10 and 6 related questions
            // means asking for 4; if only 3 come back, 9 < 10 and error 001 is thrown.
            List<Question> leftSingleQuestions = questionService.getExamQuestionsFromRelation(param, QuestionTypeEnum.SINGLE_CHOICE.getValue(), param.getSingleNum() - singleList.size());
            // Related questions come first in the result, then the top-up questions.
            if (leftSingleQuestions.size() + singleList.size() < param.getSingleNum()) {
                throw new ServiceException("无法生成试卷【001】！请联系后台管理员");
            }
            questionsData.addAll(singleList);
            questionsData.addAll(leftSingleQuestions);
        } else {
            // With enough related questions the first N in query order are taken, not a random
            // sample.
            for (int i = 0; i < param.getSingleNum(); i++) {
                questionsData.add(singleList.get(i));
            }
        }

        //多选题取题
        if (multipleList.size() < param.getMultipleNum()) {
            List<Question> leftMultipleQuestions = questionService.getExamQuestionsFromRelation(param, QuestionTypeEnum.MULTIPLE_CHOICE.getValue(), param.getMultipleNum() - multipleList.size());
            if (leftMultipleQuestions.size() + multipleList.size() < param.getMultipleNum()) {
                throw new ServiceException("无法生成试卷【002】！请联系后台管理员");
            }
            questionsData.addAll(multipleList);
            questionsData.addAll(leftMultipleQuestions);
        } else {
            for (int i = 0; i < param.getMultipleNum(); i++) {
                questionsData.add(multipleList.get(i));
            }
        }

        //填空题取题
        if (completionList.size() < param.getCompletionNum()) {
            List<Question> leftCompletionQuestions = questionService.getExamQuestionsFromRelation(param, QuestionTypeEnum.COMPLETION.getValue(), param.getCompletionNum() - completionList.size());
            if (leftCompletionQuestions.size() + completionList.size() < param.getCompletionNum()) {
                throw new ServiceException("无法生成试卷【003】！请联系后台管理员");
            }
            questionsData.addAll(completionList);
            questionsData.addAll(leftCompletionQuestions);
        } else {
            for (int i = 0; i < param.getCompletionNum(); i++) {
                questionsData.add(completionList.get(i));
            }
        }

        //判断题取题
        if (judgeList.size() < param.getJudgeNum()) {
            // Judge questions follow the same rule as the other types and fail with code 004.
            List<Question> leftJudgeQuestions = questionService.getExamQuestionsFromRelation(param, QuestionTypeEnum.JUDGE.getValue(), param.getJudgeNum() - judgeList.size());
            if (leftJudgeQuestions.size() + judgeList.size() < param.getJudgeNum()) {
                throw new ServiceException("无法生成试卷【004】！请联系后台管理员");
            }
            questionsData.addAll(judgeList);
            questionsData.addAll(leftJudgeQuestions);
        } else {
            for (int i = 0; i < param.getJudgeNum(); i++) {
                questionsData.add(judgeList.get(i));
            }
        }

        // Result order is single, multiple, completion, then judge.
        return questionConverter.entityList2PaperQuestionList(questionsData);
    }


    /**
     * 培训目标，根据不同的培训目标有不同的生成试卷的功能
     * 0 pro 目标，按照接受的courseId，根据题库关系表抽题
     * 1 原题目标，按照target_course_id的课程id获取，进行复训
     * 2允许再次报名，按照repeat_course_id课程id获取，进行复训
     * 3无需复训，按照repeat_course_id课程id获取，进行复训
     */
    public List<TuPaperQuestion> getQuestionsForOrig(StartExamParam param) {
        // Same per-type fill as the risk factor picker but with no judge questions, topping up
        // through getExamQuestionsForOrig.
        List<Question> questionsData = new ArrayList<>();
        List<Question> questionList=new ArrayList<>();
        if (param.getTestMode() == 0) {
            // 根据当前最新的课程ID，获得该课程对应的相关题目
            questionList = questionService.getQuestionFromRelation(new ArrayList(Collections.singletonList(param.getCourseId().toString())));
        } else {
            // 根据当前培训的，获得对应的相关题目
            Collection<Question> set = new HashSet(questionService.getQuestionFromRelation(param.getCourseIdList()));
            // In test modes other than 0, a HashSet removes questions that the course list returns
            // more than once, using Question's equality; the list order then follows the set, not
            // the query.
            questionList.addAll(set);
        }
        // 按照类型，进行分割
        List<Question> singleList = questionList.stream().filter(v -> v.getQuestionType() == QuestionTypeEnum.SINGLE_CHOICE.getValue())
                .collect(Collectors.toList());
        List<Question> multipleList = questionList.stream().filter(v -> v.getQuestionType() == QuestionTypeEnum.MULTIPLE_CHOICE.getValue())
                .collect(Collectors.toList());
        List<Question> completionList = questionList.stream().filter(v -> v.getQuestionType() == QuestionTypeEnum.COMPLETION.getValue())
                .collect(Collectors.toList());
        /**
         * 单选题：
         * 许考题目超过相关题目总数，返回异常
         * 如果数量<=相关题目数，从相关题目里面取
         * 如果数量>相关题目数，相关题目不足的从原题库里面补充
         */
        //单选题取题
        if (singleList.size() < param.getSingleNum()) {
            // Only the missing count is requested; too few in total throws error 001, and 002 and
            // 003 work the same way below.
            List<Question> leftSingleQuestions = questionService.getExamQuestionsForOrig(param, QuestionTypeEnum.SINGLE_CHOICE.getValue(), param.getSingleNum() - singleList.size());
            if (leftSingleQuestions.size() + singleList.size() < param.getSingleNum()) {
                throw new ServiceException("无法生成试卷【001】！请联系后台管理员");
            }
            questionsData.addAll(singleList);
            questionsData.addAll(leftSingleQuestions);
        } else {
            for (int i = 0; i < param.getSingleNum(); i++) {
                questionsData.add(singleList.get(i));
            }
        }

        //多选题取题
        if (multipleList.size() < param.getMultipleNum()) {
            List<Question> leftMultipleQuestions = questionService.getExamQuestionsForOrig(param, QuestionTypeEnum.MULTIPLE_CHOICE.getValue(), param.getMultipleNum() - multipleList.size());
            if (leftMultipleQuestions.size() + multipleList.size() < param.getMultipleNum()) {
                throw new ServiceException("无法生成试卷【002】！请联系后台管理员");
            }
            questionsData.addAll(multipleList);
            questionsData.addAll(leftMultipleQuestions);
        } else {
            for (int i = 0; i < param.getMultipleNum(); i++) {
                questionsData.add(multipleList.get(i));
            }
        }

        //填空题取题
        if (completionList.size() < param.getCompletionNum()) {
            List<Question> leftCompletionQuestions = questionService.getExamQuestionsForOrig(param, QuestionTypeEnum.COMPLETION.getValue(), param.getCompletionNum() - completionList.size());
            if (leftCompletionQuestions.size() + completionList.size() < param.getCompletionNum()) {
                throw new ServiceException("无法生成试卷【003】！请联系后台管理员");
            }
            questionsData.addAll(completionList);
            questionsData.addAll(leftCompletionQuestions);
        } else {
            for (int i = 0; i < param.getCompletionNum(); i++) {
                questionsData.add(completionList.get(i));
            }
        }
        // Result order is single, multiple, completion.
        return questionConverter.entityList2PaperQuestionList(questionsData);
    }


    /**
     * 尝试获取最早创建的试卷题目集合
     *
     * @param tid          trainingId
     * @param courseId    courseId
     * @param testMode    考试模式
     * @return List
     */
    @Cacheable(cacheNames = "QUESTION", key = "#tid + '_' + #courseId")
    public List<TuPaperQuestion> getEarliestPaperQuestion(Long tid, Long courseId, Integer testMode) {
        // Test mode 0 matches training and course on papers that are not reset; any other mode
        // matches the training alone. Both require a valid paper, and the oldest one is chosen.
        // The cache key holds only tid and courseId.
        QueryWrapper<TuPaper> wrapper = Wrappers.query();
        if (testMode == 0) {
            wrapper
                    .eq("training_id", tid)
                    .eq("course_id", courseId)
                    .eq("is_reset", 0)
                    .eq("is_valid", Constant.YES);
        } else {
            wrapper
                    .eq("training_id", tid)
                    .eq("is_valid", Constant.YES);
        }
        wrapper
                .orderByAsc("create_time")
                .last("limit 1");
        TuPaper tuPaper = getOne(wrapper);
        // Null means nothing can be reused; callers treat it like an empty list and go on to pick
        // fresh questions.
        if (tuPaper == null) {
            return null;
        }
        return paperQuestionService.getByPaperId(tuPaper.getId());
    }

    /**
     * 尝试获取最近一次创建的试卷题目集合
     *
     * @param param
     * @return List
     */
    private List<TuPaperQuestion> getLastTimePaperQuestion(StartExamParam param) {
        // Matches the learner's own finished papers: same training, user, test mode and enroll
        // detail, with result not 0, which excludes unsubmitted papers.
        QueryWrapper<TuPaper> wrapper = Wrappers.query();
        wrapper.eq("training_id", param.getTid())
                .eq("user_id", param.getUserId())
                .eq("test_mode", param.getTestMode())
                .eq("enroll_detail_id", param.getEnrollDetailId())
                .ne("result", 0)
                .eq("is_valid", Constant.YES);
        // Test mode 0 also requires the same training course; other modes require a null training
        // course.
        if (param.getTestMode() == 0) {
            wrapper.eq("tu_course_id", param.getTuCourseId());
        } else {
            wrapper.isNull("tu_course_id");
        }
        wrapper
                .orderByDesc("create_time")
                .last("limit 1");
        TuPaper tuPaper = getOne(wrapper);
        // Null tells the caller nothing can be reused, and it then builds a new paper.
        if (tuPaper == null) {
            return null;
        }
        List<TuPaperQuestion> result = paperQuestionService.getByPaperId(tuPaper.getId());
        // The mixed-order setting shuffles the loaded rows, which fixes the new paper's question
        // order once its rows are saved.
        if (param.getRetestSetting().equals(PaperReTestSettingEnum.ORIGINAL_MESS_ORDER.getValue())) {
            Collections.shuffle(result);
        }
        return result;
    }

    /**
     * 提交试卷
     *
     * @param param 提交参数
     * @return The paper.
     */
    @Override
    @Transactional(readOnly = false)
    public ExamPaperResultVo submitExam(SubmitExamParam param) {
        // The cached JSON was written when the exam started; when it is absent the paper is read
        // from the database.
        String tuPaperCache = (String) redisUtil.getHashCache("TUPAPER", RedisKey.getTuPaper(param.getTuPaperId()));
        TuPaper tuPaper;
        if (null == tuPaperCache) {
            tuPaper = getById(param.getTuPaperId());
        } else {
            tuPaper = JSON.parseObject(tuPaperCache, TuPaper.class);
        }
        // A paper without a pass score cannot be graded, so it is reported as not found.
        if (tuPaper == null || tuPaper.getPassScore() == null) {
            throw new ServiceException("未找到试卷！");
        }
        //防重复提交
        if (tuPaper.getScore() != null) {
            // A stored score means the paper was already submitted; this rejects repeated
            // submissions even after the cache is evicted, because the database copy then holds
            // the score.
            throw new ServiceException("试卷已答题！");
        }
        //各题型分值
        Integer singleScore = param.getSingleScore();
        // Points per correct answer come from the request for each type; only the pass mark comes
        // from the paper.
        Integer multipleScore = param.getMultipleScore();
        Integer completionScore = param.getCompletionScore();
        Integer judgeScore = param.getJudgeScore();
        Integer passScore = tuPaper.getPassScore();

        // The cached question list keeps the row ids saved at start, and those ids are what the
        // answers refer to.
        String paperQuestionCache = (String) redisUtil.getHashCache("TUPAPERQUESTION", RedisKey.getTuPaperQuestion(param.getTuPaperId()));
        List<TuPaperQuestion> questions;
        if (null == paperQuestionCache) {
            questions = paperQuestionService.getByPaperId(param.getTuPaperId());
        } else {
            questions = JSON.parseArray(paperQuestionCache, TuPaperQuestion.class);
        }
        // Fails when neither the cache nor the database has rows for the paper.
        if (CollectionUtils.isEmpty(questions)) {
            throw new ServiceException("未找到试卷试题！");
        }
        //计算各类型分数
        questions.forEach(question -> {
            // Each question is compared with every answer, and the one whose tuPaperQuestionId
            // equals the row id grades it; questions without an answer keep the score and judge
            // result they were loaded with.
            param.getAnswers().forEach(answer -> {
                if (question.getId().equals(answer.getTuPaperQuestionId())) {
                    question.setUserAnswer(answer.getUserAnswer());
                    String userAnswer = "";
                    String rightAnswers = "";
                    //处理单/多选题拆卷答题信息
                    if (question.getQuestionType() == 1 || question.getQuestionType() == 2) {
                        // Types 1 and 2 keep only letters and parenthesis characters, sort them
                        // ignoring case and uppercase them, so order, commas and case do not
                        // matter. Example: correct "A,C" gives "AC", user "c a" gives "ca", sorted
                        // "ac", uppercased "AC", a match.
                        rightAnswers = Stream.of(question.getAnswer().replaceAll("[^(A-Za-z)]", "").split("")).sorted(Comparator.comparingInt(i -> Character.toLowerCase(i.charAt(0)))).collect(Collectors.joining()).toUpperCase();
                        userAnswer = Stream.of(answer.getUserAnswer().replaceAll("[^(A-Za-z)]", "").split("")).sorted(Comparator.comparingInt(i -> Character.toLowerCase(i.charAt(0)))).collect(Collectors.joining()).toUpperCase();
                    } else {
                        //题目可能为填空或者判断类型
                        if (question.getQuestionType() == 3) {
                            // Completion answers must match exactly, including case and spaces.
                            userAnswer = answer.getUserAnswer();
                            rightAnswers = question.getAnswer();
                        } else {
                            //去空格去英文逗号后排序比较
                            rightAnswers = Stream.of(question.getAnswer().replaceAll(" ", "").replaceAll(",", "").split("")).sorted(Comparator.comparingInt(i -> Character.toLowerCase(i.charAt(0)))).collect(Collectors.joining()).toUpperCase();
                            // Type 4 and any other type drop spaces and English commas, then sort
                            // and uppercase in the same way. Example: "t" and "T" both give "T".
                            userAnswer = Stream.of(answer.getUserAnswer().replaceAll(" ", "").replaceAll(",", "").split("")).sorted(Comparator.comparingInt(i -> Character.toLowerCase(i.charAt(0)))).collect(Collectors.joining()).toUpperCase();
                        }
                    }
                    // A correct answer earns the request's points for its type; for a type outside
                    // 1 to 4 the score is left unchanged.
                    if (rightAnswers.equals(userAnswer)) {
                        question.setJudgeResult(AnswerJudgeResultEnum.CORRECT.getValue());
                        switch (question.getQuestionType()) {
                            case 1:
                                question.setScore(singleScore);
                                break;
                            case 2:
                                question.setScore(multipleScore);
                                break;
                            case 3:
                                question.setScore(completionScore);
                                break;
                            case 4:
                                question.setScore(judgeScore);
                                break;
                        }
                    } else {
                        // A wrong answer always scores 0, replacing any earlier value.
                        question.setJudgeResult(AnswerJudgeResultEnum.WRONG.getValue());
                        question.setScore(0);
                    }
                }
            });
        });
        // Writes answers, judge results and scores for all rows by id before the paper total is
        // stored.
        paperQuestionService.updateBatchById(questions);
        //计算总分
        Integer totalScore = questions.stream().mapToInt(TuPaperQuestion::getScore).sum();
        // The pass mark is inclusive. Example: pass score 60 and a total of 60 gives PASSED; 59
        // gives NO_PASSED.
        Integer resultValue = totalScore >= passScore ? ExamResultEnum.PASSED.getValue() : ExamResultEnum.NO_PASSED.getValue();
        tuPaper.setResult(resultValue);
        tuPaper.setScore(totalScore);
        tuPaper.setTimeCost(param.getTimeCost());
        // Saving the score here is what makes later submissions fail the already-answered check.
        updateById(tuPaper);

        //计算过后删除试卷信息
        redisUtil.delHashCache("TUPAPER", RedisKey.getTuPaper(param.getTuPaperId()));
        // Both cache entries are removed after the database update, so no later read sees the
        // unscored paper.
        redisUtil.delHashCache("TUPAPERQUESTION", RedisKey.getTuPaperQuestion(param.getTuPaperId()));

        // The time cost is formatted for display; a null time cost is passed on to
        // DateUtils.formatTime as null.
        return new ExamPaperResultVo()
                .setTuPaperId(param.getTuPaperId())
                .setQuestions(questions)
                .setExamTime(tuPaper.getCreateTime())
                .setTimeCost(param.getTimeCost())
                .setTimeCostStr(DateUtils.formatTime(param.getTimeCost() == null ? null : param.getTimeCost().longValue()))
                .setResultValue(resultValue)
                .setScore(tuPaper.getScore())
                .setTestMode(tuPaper.getTestMode())
                .setResult(ExamResultEnum.getNameByValue(resultValue));
    }



    /**
     * Passes both ids straight to the mapper's average score query.
     */
    @Override
    public Integer getTrainingAverageScore(Long uid, Long enrollDetailId) {
        return baseMapper.getTrainingAverageScore(uid, enrollDetailId);
    }

    /**
     * Passes the enroll detail id and train mode straight to the mapper's pass count query.
     */
    @Override
    public int getExamPassNumNoRepeat(Long enrollDetailId, Integer trainMode) {
        return baseMapper.getExamPassNumNoRepeat(enrollDetailId, trainMode);
    }

    /**
     * Counts the course's papers whose result is PASSED, including reset ones.
     */
    @Override
    public long getExamCoursePassCount(Long tuCourseId) {

        //考试通过人数
        LambdaQueryWrapper<TuPaper> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TuPaper::getTuCourseId, tuCourseId)
                .eq(TuPaper::getResult, ExamResultEnum.PASSED.getValue());
        // Returns the count of papers that match the course id and the PASSED result.
        return count(wrapper);
    }

    /**
     * Counts the course's submitted papers (score set) that are not reset.
     */
    @Override
    public long getExamCourseCount(Long tuCourseId) {
        //应考试人数
        LambdaQueryWrapper<TuPaper> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TuPaper::getTuCourseId, tuCourseId)
                .eq(TuPaper::getIsReset, 0)
                .isNotNull(TuPaper::getScore);
        // Returns the count of papers that match the course id, is_reset 0 and a non-null score.
        return count(wrapper);
    }

    /**
     * Runs the mapper's reset update for the whole list in one call, inside a writable
     * transaction.
     */
    @Override
    @Transactional
    public void setResetByTuCourseId(List<Long> tuCourseIdList) {
        baseMapper.setResetByTuCourseId(tuCourseIdList);
    }

    /**
     * Same as the course reset, keyed by enroll detail ids.
     */
    @Override
    @Transactional
    public void setResetByDetailId(List<Long> tuEnrollDetailIdList) {
        baseMapper.setResetByDetailId(tuEnrollDetailIdList);
    }

    /**
     * 对培训信息进行删除，同步删除该试卷，试卷试题
     * @param tuEnrollDetailId 被删除的enroll detail ID
     */
    @Override
    @Transactional
    public void delTuPaperAndQuestion(Long tuEnrollDetailId){
        // All papers of the enroll detail are read, valid or not, only to collect their ids.
        QueryWrapper<TuPaper> wrapper=new QueryWrapper<>();
        wrapper.eq("enroll_detail_id",tuEnrollDetailId);
        List<TuPaper> papers = this.list(wrapper);
        // With no papers there is nothing to mark, so neither update runs.
        if(CollectionUtil.isEmpty(papers)){
            return;
        }
        List<Long> tuPaperIdList= papers.stream().map(TuPaper::getId).collect(Collectors.toList());
        //删除试卷试题
        LambdaUpdateWrapper<TuPaperQuestion> questionWrapper=new LambdaUpdateWrapper<>();
        // Questions are soft deleted by flipping is_valid from YES to NO; rows already marked NO
        // are not touched.
        questionWrapper.in(TuPaperQuestion::getTuPaperId,tuPaperIdList)
                .eq(TuPaperQuestion::getIsValid, Constant.YES)
                .set(TuPaperQuestion::getIsValid,Constant.NO);
        paperQuestionService.update(questionWrapper);
        //删除试卷
        LambdaUpdateWrapper<TuPaper> tuPaperWrapper=new LambdaUpdateWrapper<>();
        // The papers themselves are then soft deleted the same way, matched by enroll detail
        // instead of id.
        tuPaperWrapper
                .eq(TuPaper::getEnrollDetailId,tuEnrollDetailId)
                .eq(TuPaper::getIsValid,Constant.YES)
                .set(TuPaper::getIsValid,Constant.NO);
        this.update(tuPaperWrapper);
    }

    @Override
    @Transactional
    public void delTuPaperAndQuestionBatch(List<Long> tuEnrollDetailIds){
        // Each detail id is processed in turn inside this method's single transaction.
        for (Long tuEnrollDetailId:tuEnrollDetailIds){
            delTuPaperAndQuestion(tuEnrollDetailId);
        }
    }

    @Override
    @Transactional
    public void setIsValidById(Boolean isValid,List<Long> ids){
        // A null or empty id list returns without calling the mapper.
        if(CollectionUtil.isEmpty(ids)){
            return;
        }
        baseMapper.setIsValidById(isValid,ids);
    }

    /**
     * Passes the enroll detail id straight to the mapper's query for deleted paper rows.
     */
    @Override
    public List<TuPaper> getDeletedDataByDetailId(Long enrollDetailId){
        return baseMapper.getDeletedDataByDetailId(enrollDetailId);
    }

    /**
     * 按下划线拆分试题题干，空位以空串占位
     *
     * @param item 某条试题信息
     */
    public void switchStemList(ExamQuestionsDataVo item) {
        List<String> stemList = new ArrayList<>();
        String myStr = item.getStem();
        //第一个下划线位置
        int firstIndex = myStr.indexOf("_");
        //最后一个下划线位置
        int lastIndex = myStr.lastIndexOf("_");
        List<String> myList = new ArrayList<>(Arrays.asList(myStr.split("_", -1)));
        //若题干以下划线开头，先加占位，索引从1开始
        int i = 0;
        if (firstIndex == 0) {
            i = 1;
            stemList.add("");
        }
        //最后一个分割的值单独处理
        for (; i < myList.size() - 1; i++) {
            stemList.add(myList.get(i));
            stemList.add("");
        }
        if (lastIndex + 1 != myStr.length()) {
            //题干不以下划线结尾时加入最后一段
            stemList.add(myList.get(myList.size() - 1));
        }
    }
}
