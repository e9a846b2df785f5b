/*
 * Runs the scheduled jobs of the training and wqxx modules directly against the test database and
 * checks what each leaves behind: table rows, a Redis hash, or calls recorded on Mockito mocks.
 * Each test first swaps collaborator fields on the Spring beans with replaceReference. It then
 * seeds rows that share one System.nanoTime value as their id, invokes a job, and reads the
 * outcome back through JdbcTemplate or verify. Within a test the order counts: the sync jobs run
 * after the status and payment jobs have moved the seeded rows, and the member exam job needs the
 * exam id that the question job created.
 */
package cn.belrilia.radiationTraining.modules.training.task;

import static cn.belrilia.radiationTraining.modules.training.task.CertificateTaskTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import cn.belrilia.modules.health.supervise.service.trainPlan.ISyncTrainInfoService;
import cn.belrilia.radiationTraining.modules.TrainingServiceTestSupport;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IMsgProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.training.provider.toT.TrainingSynService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ICropEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.wqxx.provider.answerExercise.IAnswerExerciseProviderService;
import cn.belrilia.radiationTraining.modules.wqxx.task.QuestionGenerationTask;
import cn.belrilia.radiationTraining.modules.wqxx.task.UserExamTask;
import cn.belrilia.radiationTraining.modules.wqxx.task.UserIntegralTask;
import cn.hutool.core.date.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The scheduled enrolment, message, cache and wqxx jobs as the scheduler runs them: statuses and
 * payments move, company enrolments and training states reach the health platform, reminders go
 * out, studied records leave Redis, points are summed and the weekly exam is made and handed to
 * those who missed it. The health platform, messages and people of sys-service are stand-ins.
 */
class ScheduledTaskTest extends TrainingServiceTestSupport {

    @Autowired
    private TrainingStatusTask statusTask;
    @Autowired
    private EnrollPayStateTask payStateTask;
    @Autowired
    private EnrollInfoSyncTask enrollSyncTask;
    @Autowired
    private HSECompanyTrainStatusSyncTask hseStatusTask;
    @Autowired
    private EmergencyTask emergencyTask;
    @Autowired
    private TrainingMsgTask msgTask;
    @Autowired
    private TrainingRedisTask redisTask;
    @Autowired
    private UserIntegralTask integralTask;
    @Autowired
    private QuestionGenerationTask questionTask;
    @Autowired
    private UserExamTask userExamTask;
    /**
     * The bean whose syncTrainInfoService field is replaced, so the health-platform calls made by
     * the sync jobs land on the mock verified below.
     */
    @Autowired
    private TrainingSynService<?> trainingSynService;
    @Autowired
    private ICropEnrollService cropEnrollService;
    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;
    /**
     * Its userProviderService is replaced in the last test, so the user exam job sees only the one
     * user id returned by the mock.
     */
    @Autowired
    private IAnswerExerciseProviderService answerProvider;
    /**
     * Used to seed the TUCOURSE:CACHE hash before the Redis job runs and to check afterwards that
     * the key is gone.
     */
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void enrolmentsMoveOnAndReachTheHealthPlatform() {
        // This one value is reused as the training, enrolment, detail, certificate, order, user
        // and company id, so the jobs join the seeded rows to each other; id + 9 is the company of
        // the manual enrolment at the end.
        long id = System.nanoTime();
        ISyncTrainInfoService platform = mock(ISyncTrainInfoService.class);
        replaceReference(trainingSynService, "syncTrainInfoService", platform);
        IHseCompanyProviderService companies = mock(IHseCompanyProviderService.class);
        // Every company lookup returns the company id + 9 and a fixed name; the manual enrolment
        // below must store this name, not the companyName sent in its JSON.
        when(companies.getInfoById(anyLong())).thenReturn(new HseCompanyVo().setId(id + 9).setName("西湖区制药厂"));
        replaceReference(cropEnrollService, "hseCompanyProviderService", companies);
        IUserProviderService users = mock(IUserProviderService.class);
        // Every learner lookup returns a user whose isTest is 0, whatever the uid.
        when(users.getPersonalUserInfo(anyLong())).thenReturn(new PersonalUserVo().setIsTest(0));
        replaceReference(tuEnrollDetailService, "userProviderService", users);

        // a started training whose company and learner are still "not started"; a paid enrolment
        jdbc.update("INSERT INTO training (id, train_name, train_target, is_currency, train_mode, is_charge, status, train_star_time,"
                + " train_end_time, is_valid) VALUES (?, '职业卫生培训', 0, 0, 0, 1, 2, DATE_SUB(NOW(), INTERVAL 1 DAY), DATE_ADD(NOW(), INTERVAL 9 DAY), 1)", id);
        // sync_state 0 marks the company enrolment as not yet sent; enrollSyncTask must pick it up
        // and record the success text in syn_des.
        jdbc.update("INSERT INTO tu_enroll (id, tid, hse_cid, train_status, source, sync_state, is_valid) VALUES (?, ?, ?, 1, 1, 0, 1)", id, id, id);
        jdbc.update("INSERT INTO tu_enroll_detail (id, tid, uid, enroll_id, hse_cid, person_type_code, train_status, has_paid, is_valid)"
                + " VALUES (?, ?, ?, ?, ?, '200001', 1, 0, 1)", id, id, id, id, id);
        jdbc.update("INSERT INTO tu_certificate (id, uid, tid, enroll_detail_id, cert_type, is_valid) VALUES (?, ?, ?, ?, '200001', 1)", id, id, id, id);
        // An order with pay_state 2 whose business_id is the enrolment detail id; after
        // maintainEnrollPayState the detail's has_paid is expected to turn from 0 to 1.
        jdbc.update("INSERT INTO sys_order (id, order_no, user_id, business_id, pay_state, is_valid) VALUES (?, ?, ?, ?, 2, 1)", id, "T" + id, id, id);

        // The status job is expected to move both the company enrolment and the learner detail
        // from 1 to 2, following the training that has already started.
        statusTask.configureTasks();
        assertEquals(2, jdbc.queryForObject("SELECT train_status FROM tu_enroll WHERE id = ?", Integer.class, id));
        assertEquals(2, jdbc.queryForObject("SELECT train_status FROM tu_enroll_detail WHERE id = ?", Integer.class, id));
        payStateTask.maintainEnrollPayState();
        assertEquals(1, jdbc.queryForObject("SELECT has_paid FROM tu_enroll_detail WHERE id = ?", Integer.class, id));

        enrollSyncTask.configureTasks();
        // The first sync pass must send the company and training ids together with the two fixed
        // byte arguments exactly once.
        verify(platform).addTrainInfoByCid(id, id, (byte) 1, (byte) 3);
        assertEquals("报名同步成功", jdbc.queryForObject("SELECT syn_des FROM tu_enroll WHERE id = ?", String.class, id));
        enrollSyncTask.configureTasks2();
        verify(platform).getCompanyTrainNumber(id, 1);
        hseStatusTask.configureTasks();
        // Because every seeded id equals id, the matcher only needs some list entry whose cid and
        // reportId both equal it.
        verify(platform).batchUpdateTrainPlan(argThat(list -> list.stream().anyMatch(m -> m.getCid() == id && m.getReportId() == id)));

        // a company enrolled by hand, regardless of the sign-up dates
        run(emergencyTask::selectTraining, "{\"cid\":" + (id + 9) + ",\"tid\":" + id + ",\"loginUserId\":" + id + ",\"companyName\":\"asedsfasdf\"}");
        assertEquals("西湖区制药厂", jdbc.queryForObject("SELECT company_name FROM tu_enroll WHERE tid = ? AND hse_cid = ?", String.class, id, id + 9));
        // timeout(5000) makes verify poll for up to five seconds, so a platform call that arrives
        // after selectTraining returns still satisfies it.
        verify(platform, timeout(5000)).addTrainInfoByCid(eq(id + 9), eq(id), any(), any());
    }

    @Test
    void remindersGoToThoseWhoHaveNotStudiedOrTested() {
        long id = System.nanoTime();
        // Replaces the message service of the reminder job, so each pushed message can be
        // inspected instead of being sent.
        IMsgProviderService messages = mock(IMsgProviderService.class);
        replaceReference(msgTask, "msgService", messages);
        // The unique suffix makes the training name appear only in messages for this run, so the
        // content check cannot match a reminder for another training.
        String name = "放射防护继续教育-" + unique();
        // Online test enabled, with training and test end times two days ahead; train_target 22
        // and status 2 are the values these reminder jobs select on.
        jdbc.update("INSERT INTO training (id, train_name, train_target, status, is_test_online, train_star_time, train_end_time,"
                + " test_end_time, is_valid) VALUES (?, ?, 22, 2, 1, NOW(), DATE_ADD(NOW(), INTERVAL 2 DAY), DATE_ADD(NOW(), INTERVAL 2 DAY), 1)", id, name);
        // The learner has started (train_status 2) but has not tested (test_status 0), and the
        // course row with status 0 is still unstudied, so the learner qualifies for both
        // reminders.
        jdbc.update("INSERT INTO tu_enroll_detail (id, tid, uid, train_status, test_status, is_valid) VALUES (?, ?, ?, 2, 0, 1)", id, id, id);
        jdbc.update("INSERT INTO tu_course (id, user_id, tid, enroll_detail_id, status, is_valid) VALUES (?, ?, ?, ?, 0, 1)", id, id, id, id);

        // The unstudied-course reminder is expected with msgType 2, the untested one below with
        // msgType 3, both addressed to uid id and naming the training.
        msgTask.UnstudiedCourseMsgToUser();
        verify(messages).pushMsg(argThat(m -> m.getUserId() == id && m.getContent().contains(name) && m.getMsgType() == 2));
        msgTask.UntestedCourseMsgToUser();
        verify(messages).pushMsg(argThat(m -> m.getUserId() == id && m.getContent().contains(name) && m.getMsgType() == 3));
    }

    @Test
    void studiedRecordsLeaveRedisAndPointsAndWeeklyExamsAreMade() {
        redis.opsForHash().put("TUCOURSE:CACHE", "TUCOURSE:CACHE:" + unique(), "{}");
        redisTask.configureTasks();
        // hasKey can return null, so Boolean.TRUE.equals treats both false and null as the key
        // having been removed.
        assertFalse(Boolean.TRUE.equals(redis.hasKey("TUCOURSE:CACHE")));

        long uid = System.nanoTime();
        // Two log rows with ids uid and uid + 1 both belong to user uid, worth 5 and 7 today; the
        // sum job must add them to 5 + 7 = 12.
        jdbc.update("INSERT INTO s_user_integral_log (id, user_id, type, integral, obtain_date, is_valid) VALUES (?, ?, 1, 5, CURDATE(), 1), (?, ?, 1, 7, CURDATE(), 1)",
                uid, uid, uid + 1, uid);
        integralTask.configureTasks();
        assertEquals(12, jdbc.queryForObject("SELECT integral FROM s_user_integral_sum WHERE user_id = ?", Integer.class, uid));

        // this week's exam is made once, from five questions of the bank
        Date now = new Date();
        // Invalidates any exam already made for the current year and week, so the question job
        // generates a new one instead of refusing.
        jdbc.update("UPDATE s_exam SET is_valid = 0 WHERE year = ? AND week = ?", DateUtil.year(now), DateUtil.weekOfYear(now));
        // Five questions with state 2, giving the bank at least the five questions the weekly exam
        // draws.
        for (int i = 0; i < 5; i++) {
            jdbc.update("INSERT INTO s_question (id, type, stem, state, option_a, option_b, answer, is_valid) VALUES (?, 1, ?, 2, '对', '错', 'A', 1)",
                    uid + 10 + i, "每周答题-" + i);
        }
        questionTask.configureTasks();
        // queryForObject throws unless exactly one valid exam exists for this year and week, which
        // also checks that only one was generated.
        Long examId = jdbc.queryForObject("SELECT id FROM s_exam WHERE year = ? AND week = ? AND is_valid = 1", Long.class, DateUtil.year(now), DateUtil.weekOfYear(now));
        assertEquals(5, jdbc.queryForObject("SELECT COUNT(*) FROM s_exam_question WHERE exam_id = ?", Integer.class, examId));
        // A second run in the same week must fail with the 'already generated' message instead of
        // making another exam.
        assertFailsWith("本周答题已经生成", questionTask::configureTasks);

        // a WeChat user who did not sit it gets the paper, unanswered
        IUserProviderService users = mock(IUserProviderService.class);
        // The mock lists uid as the only WeChat user, and that user has no answer sheet for the
        // new exam.
        when(users.listAllWxUserId()).thenReturn(new ArrayList<>(Collections.singletonList(uid)));
        replaceReference(answerProvider, "userProviderService", users);
        // The job receives the exam id as a string and must create a member exam for uid holding
        // all five questions, left unanswered.
        run(userExamTask::configureTasks, String.valueOf(examId));
        Long userExam = jdbc.queryForObject("SELECT id FROM s_user_exam WHERE exam_id = ? AND user_id = ?", Long.class, examId, uid);
        assertEquals(5, jdbc.queryForObject("SELECT COUNT(*) FROM s_user_exam_question WHERE user_exam_id = ?", Integer.class, userExam));
        assertTrue(userExam > 0);
    }
}
