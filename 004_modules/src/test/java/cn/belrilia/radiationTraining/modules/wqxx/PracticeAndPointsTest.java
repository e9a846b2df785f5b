/*
 * Walks one staff member through the wqxx question, exam and points flow using the real provider
 * and service beans on the test database. An admin first adds six questions and a special exam
 * made of three of them. The staff member then lists, fetches and submits that exam and takes two
 * challenges, and the earned points are read back: today's breakdown, then the yearly totals and
 * rankings produced by the nightly sum job. Each step relies on the rows written by the steps
 * before it. The private helpers build the request parameters, and staffOf writes the account, ID
 * card and company binding the providers read.
 */
package cn.belrilia.radiationTraining.modules.wqxx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import cn.belrilia.radiationTraining.modules.TrainingServiceTestSupport;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.wqxx.enums.UserExamStateEnum;
import cn.belrilia.radiationTraining.modules.wqxx.enums.UserExamTypeEnum;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffTodayIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamEditAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionEditParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.AnswerQuestionParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.ObtainExamQuestionParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.SubmitAnswerQuestionParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.integraLog.StudyArchivesSearchParam;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISExamProviderService;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISQuestionProviderService;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISUserIntegralProviderService;
import cn.belrilia.radiationTraining.modules.wqxx.provider.answerExercise.IAnswerExerciseProviderService;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserIntegralLogService;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserIntegralSumService;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * wqxx: an admin puts questions into a special exam, a staff member practises it and the
 * challenge, earns points (a login point, the exam's score, challenge points capped at five a day),
 * and the points log, the daily sums and the nightly points report read them back. The staff
 * member's account and company binding are sys-service rows, written here as its own fixture.
 */
class PracticeAndPointsTest extends TrainingServiceTestSupport {

    @Autowired
    private ISQuestionProviderService questionProvider;
    @Autowired
    private ISExamProviderService examProvider;
    @Autowired
    private IAnswerExerciseProviderService answerProvider;
    @Autowired
    private ISUserIntegralProviderService integralProvider;
    @Autowired
    private ISUserIntegralLogService integralLogService;
    @Autowired
    private ISUserIntegralSumService integralSumService;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void practiseExamsEarnPointsAndReadTheLogAndSums() {
        // The tag goes into every question stem and the exam name, so the keyword searches below
        // return only rows created by this run.
        String tag = unique();
        long uid = System.nanoTime();
        long cid = uid + 1;
        // Fourteen fixed characters plus four characters of the tag make an eighteen-character ID
        // card value that differs between runs; after the nightly job it must resolve back to uid.
        String idcard = "33010619900101" + tag.substring(0, 4);
        staffOf(uid, cid, idcard);

        // six questions in the bank, three of them in a special exam
        for (int i = 1; i <= 6; i++) {
            SQuestionEditParam q = new SQuestionEditParam();
            q.setType(1);
            q.setStem(tag + " 第" + i + "题");
            q.setState(2);
            q.setOptionA("对");
            q.setOptionB("错");
            q.setAnswer("A");
            q.setLoginUserId(uid);
            questionProvider.addForAdmin(q);
        }
        SQuestionListAdminParam bank = new SQuestionListAdminParam();
        bank.setKeyword(tag);
        bank.setPage(1);
        bank.setLimit(10);
        List<SQuestionVo> questions = questionProvider.listForAdmin(bank).getData();
        assertEquals(6, questions.size());
        SExamEditAdminParam special = new SExamEditAdminParam();
        special.setName("辐射防护专项答题-" + tag);
        special.setType(UserExamTypeEnum.SPECIAL_EXAM.getValue());
        special.setStatus(1);
        // Only the first three bank questions go into the special exam, which is why the detail
        // and the staff member's paper both hold three.
        special.setQuestionIdList(questions.subList(0, 3).stream().map(SQuestionVo::getId).collect(Collectors.toList()));
        special.setLoginUserId(uid);
        special.setLoginUsername("admin");
        examProvider.addForAdmin(special);
        SExamListAdminParam exams = new SExamListAdminParam();
        exams.setKeyword(tag);
        exams.setPage(1);
        exams.setLimit(10);
        // get(0) takes the first match, and the tag in the exam name keeps other runs' exams out
        // of this search.
        Long examId = examProvider.listForAdmin(exams).getData().get(0).getId();
        assertEquals(3, examProvider.getDetailForAdmin(examId).getSQuestionVoList().size());

        // the staff member sees the exam unanswered, gets its questions without the answers
        SUserExamVo listed = specialExamOf(uid, cid, examId);
        assertEquals(UserExamStateEnum.UNANSWERED.getValue(), listed.getStatus());
        SUserExamQuestionVo paper = answerProvider.obtainSpecialQuestions(obtain(uid, cid, examId, UserExamTypeEnum.SPECIAL_EXAM.getValue()));
        assertEquals(3, paper.getUserQuestionVoList().size());
        // The paper handed to the staff member carries no answer; only the challenge paper is
        // answered from its returned answers.
        assertNull(paper.getUserQuestionVoList().get(0).getAnswer());

        // two right and one wrong answer: two points, once
        List<SUserQuestionVo> userQuestions = paper.getUserQuestionVoList();
        // The bank answer is A for every question, so A, A, B scores two right answers out of
        // three, and a total of 2 means one point per right answer.
        SubmitAnswerQuestionParam answers = submit(uid, cid, paper.getUserExamVo().getId(),
                answer(userQuestions.get(0), "A"), answer(userQuestions.get(1), "A"), answer(userQuestions.get(2), "B"));
        SUserExamVo result = answerProvider.submitSpecialQuestions(answers);
        assertEquals(2, result.getTotalScore());
        assertEquals(2, result.getRightNum());
        assertEquals(2, result.getScoreStatus());
        // Submitting the same answers again still reports 2, and the later daily breakdown shows 2
        // rather than 4 for this exam, so the repeat earns nothing more.
        assertEquals(2, answerProvider.submitSpecialQuestions(answers).getTotalScore());
        assertEquals(UserExamStateEnum.DONE.getValue(), specialExamOf(uid, cid, examId).getStatus());

        // challenges: all answers right; at most five points a day
        SUserExamVo firstChallenge = challenge(uid, cid);
        // A first all-right challenge reaches the daily cap of five points (hasPeaked), so the
        // second challenge on the same day earns 0.
        assertEquals(5, firstChallenge.getTotalScore());
        assertTrue(firstChallenge.getHasPeaked());
        assertEquals(0, challenge(uid, cid).getTotalScore());

        // today's points: the first reading adds the daily login point
        StudyArchivesSearchParam me = new StudyArchivesSearchParam();
        me.setUserId(uid);
        me.setCid(cid);
        me.setUserLoginName("13900000002");
        me.setUserName("王五");
        // integral1 is the login point added by this first reading, integral5 the special exam's 2
        // and integral6 the challenge's 5: 1 + 2 + 5 = 8.
        StaffTodayIntegralVo today = integralProvider.getStaffTodayIntegral(me);
        assertEquals(1, today.getIntegral1());
        assertEquals(2, today.getIntegral5());
        assertEquals(5, today.getIntegral6());
        assertEquals(8, today.getIntegralTotal());
        // Reading again still gives 8, so the login point is added only once per day.
        assertEquals(8, integralProvider.getStaffTodayIntegral(me).getIntegralTotal());
        assertTrue(integralLogService.hasDailyLoginIntegral(uid));

        // the nightly report: newest company of each staff member and points per person
        integralSumService.handleCompanyStaffNewestAndIntegralSum();
        assertEquals(uid, integralProvider.getSysUserIdByIdCard(idcard));
        me.setCid(cid);
        StaffStudyIntegralVo mine = integralProvider.getStaffIntegral(me);
        assertEquals(8, mine.getIntegralTotal());
        assertEquals(8, mine.getYearIntegralTotal());
        // The staff member is the only one bound to this new company, so the unit ranking is 1.
        assertEquals(1, mine.getUnitRanking());
        assertNotNull(mine.getProvinceRanking());
        assertNotNull(mine.getChallengeRanking());

        // For any user, the mocked staff provider reports this company as the newest one, which
        // the year detail query reads through integralLogService.
        CompanyListVo company = new CompanyListVo();
        company.setId(cid);
        ISysCompanyStaffProviderService staff = mock(ISysCompanyStaffProviderService.class);
        when(staff.getNewestByUidAndSource(anyLong(), any())).thenReturn(company);
        replaceReference(integralLogService, "sysCompanyStaffProviderService", staff);
        StudyArchivesSearchParam details = new StudyArchivesSearchParam();
        details.setUserId(uid);
        details.setCid(cid);
        details.setPage(1);
        details.setLimit(10);
        List<StaffStudyArchivesVo> years = integralProvider.getStaffStudyDetailsPageData(details).getData();
        // All points were earned today, so exactly one year row is expected: total 8, of which 5
        // come from challenges.
        assertEquals(1, years.size());
        assertEquals(String.valueOf(LocalDate.now().getYear()), years.get(0).getYears());
        assertEquals(8, years.get(0).getIntegralTotal());
        assertEquals(5, years.get(0).getChallengeIntegralTotal());
        assertNotNull(years.get(0).getProvinceRanking());

        StudyArchivesSearchParam unit = new StudyArchivesSearchParam();
        unit.setCid(cid);
        // Only the company id is set, so the ranking lists the company's staff; the single row
        // must carry the seeded name and a non-empty unit name from the sys_company row.
        List<StaffStudyArchivesVo> unitRanks = integralProvider.getStaffIntegralRankList(unit);
        assertEquals(1, unitRanks.size());
        assertEquals("王五", unitRanks.get(0).getName());
        assertFalse(unitRanks.get(0).getUnitName().isEmpty());
    }

    /** sys-service's rows for a staff member of a company: the account, its ID card, the binding. */
    private void staffOf(long uid, long cid, String idcard) {
        jdbc.update("INSERT INTO sys_user (id, username, phone, name, user_type) VALUES (?, ?, ?, ?, 1)",
                uid, "13900000002", "13900000002", "王五");
        jdbc.update("INSERT INTO sys_user_info (id, user_id, name, idcard) VALUES (?, ?, ?, ?)", uid, uid, "王五", idcard);
        jdbc.update("INSERT INTO sys_company (id, name) VALUES (?, ?)", cid, "西湖区人民医院");
        jdbc.update("INSERT INTO sys_company_staff (id, cid, staff_id, source) VALUES (?, ?, ?, 1)", uid, cid, uid);
    }

    /**
     * Lists the user's special exams with no type set and asserts exactly one row, which the
     * callers read as the exam created in this test.
     */
    private SUserExamVo specialExamOf(long uid, long cid, Long examId) {
        ObtainExamQuestionParam param = obtain(uid, cid, examId, null);
        param.setPage(1);
        param.setLimit(10);
        List<SUserExamVo> rows = answerProvider.listSpecialExam(param).getData();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /**
     * Answers every challenge question with the answer the paper itself returns, so each
     * submission is all right; at least six questions are required because the bank holds six from
     * this run.
     */
    private SUserExamVo challenge(long uid, long cid) {
        SUserExamQuestionVo paper = answerProvider.obtainChallengeQuestions(obtain(uid, cid, null, UserExamTypeEnum.CHALLENGE_EXAM.getValue()));
        assertTrue(paper.getUserQuestionVoList().size() >= 6);
        AnswerQuestionParam[] right = paper.getUserQuestionVoList().stream()
                .map(q -> answer(q, q.getAnswer())).toArray(AnswerQuestionParam[]::new);
        return answerProvider.submitChallengeQuestions(submit(uid, cid, paper.getUserExamVo().getId(), right));
    }

    /**
     * examId is null for the challenge and type is null for the special-exam list; the provider
     * gets exactly what is passed.
     */
    private static ObtainExamQuestionParam obtain(long uid, long cid, Long examId, Integer type) {
        ObtainExamQuestionParam param = new ObtainExamQuestionParam();
        param.setUserId(uid);
        param.setCid(cid);
        param.setExamId(examId);
        param.setType(type);
        return param;
    }

    /**
     * The constructor receives the company id and the account strings seeded by staffOf; optDate
     * is now, so the points land on today's date, which the daily readings expect.
     */
    private static SubmitAnswerQuestionParam submit(long uid, long cid, Long userExamId, AnswerQuestionParam... answers) {
        SubmitAnswerQuestionParam param = new SubmitAnswerQuestionParam(cid, "13900000002", "王五", "13900000002");
        param.setUserExamId(userExamId);
        param.setOptDate(new Date());
        param.setAnswerQuestionParamList(Arrays.asList(answers));
        return param;
    }

    /**
     * The id is that of the member's question row returned on the paper, not the bank question id.
     */
    private static AnswerQuestionParam answer(SUserQuestionVo question, String userAnswer) {
        AnswerQuestionParam param = new AnswerQuestionParam();
        param.setId(question.getId());
        param.setUserAnswer(userAnswer);
        return param;
    }
}
