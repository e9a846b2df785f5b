/*
 * Tests the question module's paper providers under a Spring Boot context with the test profile,
 * checking both the results and the exact error messages. Paper structures are added, listed,
 * switched between special and not special, blocked while a course item uses them, and deleted.
 * Papers are generated from a structure using the course's related questions, or questions
 * matching factor and industry codes when the course has none. Submissions are judged and scored,
 * then read back as details, records and an average, retaken, and handed on unanswered to the next
 * learner sharing a paper. Each instance's tag is appended to stems and codes, so the generators
 * only find this run's questions.
 */
package cn.belrilia.radiationTraining.modules.question;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.question.entity.QuestionRelation;
import cn.belrilia.radiationTraining.modules.question.entity.TuPaperQuestion;
import cn.belrilia.radiationTraining.modules.question.enums.AnswerJudgeResultEnum;
import cn.belrilia.radiationTraining.modules.question.enums.ExamResultEnum;
import cn.belrilia.radiationTraining.modules.question.enums.PaperReTestSettingEnum;
import cn.belrilia.radiationTraining.modules.question.enums.PaperUsageEnum;
import cn.belrilia.radiationTraining.modules.question.enums.QuestionTypeEnum;
import cn.belrilia.radiationTraining.modules.question.param.ExamQuestionAnswersParam;
import cn.belrilia.radiationTraining.modules.question.param.ExamRecordsSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureParam;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.StartExamParam;
import cn.belrilia.radiationTraining.modules.question.param.SubmitExamParam;
import cn.belrilia.radiationTraining.modules.question.provider.IPaperStructureProviderService;
import cn.belrilia.radiationTraining.modules.question.provider.IQuestionProviderService;
import cn.belrilia.radiationTraining.modules.question.provider.ITuPaperProviderService;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperDataVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperResultVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamQuestionsDataVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamRecordVo;
import cn.belrilia.radiationTraining.modules.question.vo.PaperStructureVo;
import cn.belrilia.radiationTraining.modules.question.vo.QuestionVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Paper jobs: paper structures, a paper generated from a structure, answers judged on submit,
 * re-exams, and the checks the providers make.
 */
@SpringBootTest
@ActiveProfiles("test")
class ExamPaperTest {

    @Autowired
    private IQuestionProviderService questionProvider;

    @Autowired
    private IPaperStructureProviderService structureProvider;

    @Autowired
    private ITuPaperProviderService paperProvider;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * JUnit creates a new instance for each test method, so each test gets its own tag and cannot
     * draw questions added by another test.
     */
    private final String tag = "e" + System.nanoTime();

    private static long newId() {
        // A random id in [2^40, 2^50) for the training, enrolment, course and course item rows the
        // test invents; this large range makes a clash with existing rows unlikely.
        return ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
    }

    /** Adds a usable question related to the course (or to none when courseId is null). */
    private void addQuestion(QuestionTypeEnum type, String stem, String answer, Long courseId) {
        QuestionVo vo = QuestionBankTest.question(type.getValue(), stem + " " + tag, answer, 1L, "200001");
        vo.setSuitableFactorNos("F" + tag);
        vo.setSuitableIndustryCodes("I" + tag);
        if (courseId != null) {
            QuestionRelation relation = new QuestionRelation();
            relation.setRelationType("1");
            relation.setRelationCode(courseId.toString());
            vo.getQuestionRelationList().add(relation);
        }
        questionProvider.addQuestion(vo);
    }

    /**
     * Every type is worth 20 points and the total is 20 times the question count, e.g. 2 + 1 + 1 +
     * 1 = 5 questions gives 100; the tests rely on addPaperStructure setting the structure's id.
     */
    private PaperStructure addStructure(int single, int multiple, int completion, int judge) {
        PaperStructure structure = new PaperStructure();
        structure.setStructName("结构 " + tag);
        structure.setWay(1L);
        structure.setSingleNum(single);
        structure.setMultipleNum(multiple);
        structure.setCompletionNum(completion);
        structure.setJudgeNum(judge);
        structure.setSingleScore(20);
        structure.setMultipleScore(20);
        structure.setCompletionScore(20);
        structure.setJudgeScore(20);
        structure.setTotalScore(20 * (single + multiple + completion + judge));
        structureProvider.addPaperStructure(structure);
        return structure;
    }

    /** The exam request as the web back end fills it from a course and its paper structure. */
    private StartExamParam startParam(PaperStructure structure, long courseId) {
        StartExamParam param = new StartExamParam();
        param.setUserId(7L);
        param.setTid(newId());
        param.setEnrollDetailId(newId());
        param.setTuCourseId(newId());
        param.setCourseId(courseId);
        param.setTestMode(0);
        param.setTrainTarget(0);
        param.setTestPaperUsage(PaperUsageEnum.RANDOMLY_ASSIGNED.getValue());
        param.setIndustryCodes(new ArrayList<>(Collections.singletonList("I" + tag)));
        param.setRiskFactorCodes(new ArrayList<>(Collections.singletonList("F" + tag)));
        param.setPersonTypeCodes(new ArrayList<>(Collections.singletonList("200001")));
        param.setPassScore(60);
        param.setPaperStructureId(structure.getId());
        param.setWay(structure.getWay());
        param.setSingleNum(structure.getSingleNum());
        param.setMultipleNum(structure.getMultipleNum());
        param.setCompletionNum(structure.getCompletionNum());
        param.setJudgeNum(structure.getJudgeNum());
        param.setSingleScore(structure.getSingleScore());
        param.setMultipleScore(structure.getMultipleScore());
        param.setCompletionScore(structure.getCompletionScore());
        param.setJudgeScore(structure.getJudgeScore());
        param.setTotalScore(structure.getTotalScore());
        return param;
    }

    @Test
    void paperStructuresAreManagedWithTheirChecks() {
        PaperStructure unnamed = new PaperStructure();
        // A structure without a name is refused before anything is stored.
        assertEquals("structName不能为空！", assertThrows(ServiceException.class, () -> structureProvider.addPaperStructure(unnamed)).getMessage());
        // Two single, one multiple, no fill-in and three judge questions; the list summary below
        // omits the fill-in type because its count is zero.
        PaperStructure structure = addStructure(2, 1, 0, 3);

        PaperStructureSearchParam search = new PaperStructureSearchParam();
        search.setKeyword(tag);
        search.setIsSpecial(1);
        List<PaperStructureVo> list = structureProvider.getPaperStructureList(search).getData();
        assertEquals(1, list.size());
        assertEquals("自动组卷", list.get(0).getWay());
        assertEquals("单选：2；多选：1；判断：3；", list.get(0).getQuestionsNumStr());
        assertEquals("1", structureProvider.getVoById(structure.getId()).getWayCode());

        PaperStructureParam special = new PaperStructureParam();
        special.setId(structure.getId());
        // Only the id is set; without an isSpecial value the update is refused as missing a
        // parameter.
        assertEquals("必要参数缺失！", assertThrows(ServiceException.class, () -> structureProvider.updateIsSpecial(special)).getMessage());
        special.setIsSpecial(0);
        assertTrue(structureProvider.updateIsSpecial(special));
        // After isSpecial is set to 0, the search that asks for isSpecial 1 no longer finds the
        // structure.
        assertTrue(structureProvider.getPaperStructureList(search).getData().isEmpty());

        assertEquals("必要参数缺失！", assertThrows(ServiceException.class, () -> structureProvider.updateStatus(null, 0)).getMessage());
        assertTrue(structureProvider.updateStatus(structure.getId(), 0));
        assertEquals(Integer.valueOf(0), structureProvider.getPaperStructureDetailById(structure.getId()).getStatus());

        IdsParam ids = new IdsParam();
        ids.setIdList(new ArrayList<>(Collections.singletonList(structure.getId())));
        // A valid course item pointing at the structure makes it in use, so both the status change
        // and the delete must be refused.
        long courseItemId = newId();
        jdbcTemplate.update("INSERT INTO course_item (id, name, paper_structure_id, is_valid) VALUES (?, ?, ?, 1)",
                courseItemId, "课程 " + tag, structure.getId());
        try {
            assertEquals("试卷结构已被课程选中！无法禁用！",
                    assertThrows(ServiceException.class, () -> structureProvider.updateStatus(structure.getId(), 1)).getMessage());
            assertEquals("试卷结构已被课程选中！无法删除！",
                    assertThrows(ServiceException.class, () -> structureProvider.deleteBatch(ids)).getMessage());
        } finally {
            // Removed in finally so that the delete below, and any rerun, are not blocked even
            // when an assertion inside the try fails.
            jdbcTemplate.update("DELETE FROM course_item WHERE id = ?", courseItemId);
        }

        IdsParam none = new IdsParam();
        none.setIdList(new ArrayList<>());
        assertEquals("请至少选择一条数据！", assertThrows(ServiceException.class, () -> structureProvider.deleteBatch(none)).getMessage());
        structureProvider.deleteBatch(ids);
        // After the batch delete, the detail lookup returns null instead of throwing, while a null
        // id is refused.
        assertNull(structureProvider.getPaperStructureDetailById(structure.getId()));
        assertEquals("id 不能为空！", assertThrows(ServiceException.class, () -> structureProvider.getPaperStructureDetailById(null)).getMessage());
    }

    @Test
    void paperFromStructureIsJudgedOnSubmitAndRetaken() {
        long courseId = newId();
        addQuestion(QuestionTypeEnum.SINGLE_CHOICE, "单选一", "B", courseId);
        addQuestion(QuestionTypeEnum.SINGLE_CHOICE, "单选二", "A", courseId);
        addQuestion(QuestionTypeEnum.MULTIPLE_CHOICE, "多选", "A,C", courseId);
        addQuestion(QuestionTypeEnum.COMPLETION, "填空", "北京", courseId);
        addQuestion(QuestionTypeEnum.JUDGE, "判断", "A", courseId);
        // Five questions of the course exactly fill a structure of 2 single, 1 multiple, 1 fill-in
        // and 1 judge, so the paper must contain all of them.
        PaperStructure structure = addStructure(2, 1, 1, 1);
        StartExamParam param = startParam(structure, courseId);

        ExamPaperDataVo paper = paperProvider.getExamQuestions(param);
        assertEquals(5, paper.getQuestions().size());
        assertEquals(2, paper.getQuestions().stream().filter(q -> q.getQuestionType() == 1).count());
        // An unsubmitted paper of the course is handed out again, with the same questions.
        ExamPaperDataVo resumed = paperProvider.getExamQuestions(param);
        assertEquals(paper.getTuPaperId(), resumed.getTuPaperId());
        assertEquals(ids(paper), ids(resumed));

        // Letters compare case- and order-insensitively, fill-ins exactly.
        Map<String, String> answers = Map.of("单选一", "b", "单选二", "C", "多选", "C A", "填空", "北京", "判断", "B");
        SubmitExamParam submit = new SubmitExamParam();
        submit.setTuPaperId(paper.getTuPaperId());
        submit.setTimeCost(125);
        submit.setSingleScore(20);
        submit.setMultipleScore(20);
        submit.setCompletionScore(20);
        submit.setJudgeScore(20);
        List<ExamQuestionAnswersParam> answerList = new ArrayList<>();
        for (ExamQuestionsDataVo q : paper.getQuestions()) {
            ExamQuestionAnswersParam answer = new ExamQuestionAnswersParam();
            answer.setTuPaperQuestionId(q.getId());
            // split(" ")[0] removes the tag that addQuestion appended to every stem.
            answer.setUserAnswer(answers.get(q.getStem().split(" ")[0]));
            answerList.add(answer);
        }
        submit.setAnswers(answerList);
        ExamPaperResultVo result = paperProvider.submitExam(submit);
        assertEquals(Integer.valueOf(60), result.getScore());
        assertEquals(ExamResultEnum.PASSED.getValue(), result.getResultValue());
        assertEquals("通过", result.getResult());
        // 125 seconds is formatted as 00:02:05.
        assertEquals("00:02:05", result.getTimeCostStr());
        Map<String, Integer> judged = result.getQuestions().stream()
                .collect(Collectors.toMap(q -> q.getStem().split(" ")[0], TuPaperQuestion::getJudgeResult));
        assertEquals(AnswerJudgeResultEnum.CORRECT.getValue(), judged.get("单选一"));
        assertEquals(AnswerJudgeResultEnum.WRONG.getValue(), judged.get("单选二"));
        assertEquals(AnswerJudgeResultEnum.CORRECT.getValue(), judged.get("多选"));
        assertEquals(AnswerJudgeResultEnum.CORRECT.getValue(), judged.get("填空"));
        assertEquals(AnswerJudgeResultEnum.WRONG.getValue(), judged.get("判断"));
        // A paper that has already been submitted is refused on a second submit, so the score
        // cannot be changed.
        assertEquals("试卷已答题！", assertThrows(ServiceException.class, () -> paperProvider.submitExam(submit)).getMessage());

        ExamPaperResultVo detail = paperProvider.getCourseExamDetail(paper.getTuPaperId());
        assertEquals(Integer.valueOf(60), detail.getScore());
        assertEquals("通过", detail.getResult());
        assertEquals(1, detail.getPassTimes());
        assertEquals(5, detail.getQuestions().size());
        ExamRecordsSearchParam records = new ExamRecordsSearchParam();
        records.setTuCourseId(param.getTuCourseId());
        List<ExamRecordVo> recordList = paperProvider.getExamRecords(records).getData();
        assertEquals(1, recordList.size());
        assertEquals("通过", recordList.get(0).getResultName());
        // The average over the learner's papers of this enrolment is just the one score, 60.
        assertEquals(Integer.valueOf(60), paperProvider.getTrainingAverageScore(7L, param.getEnrollDetailId()));

        // A retest with the original questions gets a new paper holding the last paper's questions.
        param.setRetestSetting(PaperReTestSettingEnum.ORIGINAL_QUESTION.getValue());
        ExamPaperDataVo retest = paperProvider.getReExamQuestions(param);
        assertNotEquals(paper.getTuPaperId(), retest.getTuPaperId());
        assertEquals(stems(paper), stems(retest));
    }

    @Test
    void aSharedPaperReachesTheNextLearnerUnanswered() {
        long courseId = newId();
        addQuestion(QuestionTypeEnum.SINGLE_CHOICE, "共用单选", "A", courseId);
        PaperStructure structure = addStructure(1, 0, 0, 0);
        StartExamParam first = startParam(structure, courseId);
        // With learner-common usage the first learner's paper is shared; the first learner answers
        // it right and scores the 20 points of a single question.
        first.setTestPaperUsage(PaperUsageEnum.LEARNER_COMMON.getValue());
        ExamPaperDataVo paper = paperProvider.getExamQuestions(first);
        ExamQuestionAnswersParam answer = new ExamQuestionAnswersParam();
        answer.setTuPaperQuestionId(paper.getQuestions().get(0).getId());
        answer.setUserAnswer("A");
        SubmitExamParam submit = new SubmitExamParam();
        submit.setTuPaperId(paper.getTuPaperId());
        submit.setSingleScore(20);
        submit.setAnswers(Collections.singletonList(answer));
        assertEquals(Integer.valueOf(20), paperProvider.submitExam(submit).getScore());

        // The next learner of the training gets the same questions, without the first one's answer or score.
        StartExamParam second = startParam(structure, courseId);
        // Same training, another user: the paper comes with the same questions, but the copied
        // rows must carry no user answer, no judge result and a score of 0.
        second.setTid(first.getTid());
        second.setUserId(8L);
        second.setTestPaperUsage(PaperUsageEnum.LEARNER_COMMON.getValue());
        ExamPaperDataVo next = paperProvider.getExamQuestions(second);
        assertEquals(stems(paper), stems(next));
        TuPaperQuestion copied = paperProvider.getCourseExamDetail(next.getTuPaperId()).getQuestions().get(0);
        assertNull(copied.getUserAnswer());
        assertNull(copied.getJudgeResult());
        assertEquals(Integer.valueOf(0), copied.getScore());
    }

    @Test
    void paperFallsBackToMatchingQuestionsAndRefusesShortages() {
        PaperStructure structure = addStructure(1, 0, 0, 0);
        StartExamParam missing = startParam(structure, newId());
        missing.setEnrollDetailId(null);
        // Each request below lacks one required field and is refused with its own message before
        // any question is drawn.
        assertEquals("enrollDetailId不能为空！", assertThrows(ServiceException.class, () -> paperProvider.getExamQuestions(missing)).getMessage());
        StartExamParam noIndustry = startParam(structure, newId());
        noIndustry.setIndustryCodes(null);
        assertEquals("必要参数[行业]缺失！", assertThrows(ServiceException.class, () -> paperProvider.getExamQuestions(noIndustry)).getMessage());
        StartExamParam noPersonType = startParam(structure, newId());
        // With trainTarget set to 1, a missing person type list is refused.
        noPersonType.setTrainTarget(1);
        noPersonType.setPersonTypeCodes(null);
        assertEquals("必要参数[人员类型]缺失！", assertThrows(ServiceException.class, () -> paperProvider.getExamQuestions(noPersonType)).getMessage());
        StartExamParam noStructure = startParam(structure, newId());
        noStructure.setPaperStructureId(null);
        // The retest path requires a paper structure id.
        assertEquals("paperStructureId不能为空！", assertThrows(ServiceException.class, () -> paperProvider.getReExamQuestions(noStructure)).getMessage());

        // No question is related to the course: one matching the factor and industry fills the paper.
        addQuestion(QuestionTypeEnum.SINGLE_CHOICE, "匹配单选", "A", null);
        ExamPaperDataVo paper = paperProvider.getExamQuestions(startParam(structure, newId()));
        assertEquals(Collections.singletonList("匹配单选 " + tag), stems(paper));

        // The structure also asks for one judge question, and none exists with this tag, so
        // generation is refused with the 004 message.
        StartExamParam shortage = startParam(addStructure(1, 0, 0, 1), newId());
        assertEquals("无法生成试卷【004】！请联系后台管理员",
                assertThrows(ServiceException.class, () -> paperProvider.getExamQuestions(shortage)).getMessage());

        SubmitExamParam unknown = new SubmitExamParam();
        unknown.setTuPaperId(-1L);
        // No paper has the id -1, so the submit is refused with the not-found message.
        assertEquals("未找到试卷！", assertThrows(ServiceException.class, () -> paperProvider.submitExam(unknown)).getMessage());
    }

    private static List<Long> ids(ExamPaperDataVo paper) {
        // The ids are sorted so that two papers can be compared regardless of question order.
        return paper.getQuestions().stream().map(ExamQuestionsDataVo::getId).sorted().collect(Collectors.toList());
    }

    private static List<String> stems(ExamPaperDataVo paper) {
        // The stems are sorted, so papers holding the same questions in a different order compare
        // equal.
        return paper.getQuestions().stream().map(ExamQuestionsDataVo::getStem).sorted().collect(Collectors.toList());
    }
}
