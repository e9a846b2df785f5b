/*
 * Drives one enrolment end to end through the course provider and the certificate service: enrol
 * in a published training, record study time, post exam results, then check the issued
 * certificate, its numbering and the lookups by number and by user. The second case uses up the
 * retest allowance and restores the flunked course, and checks that only the enrolled learner may
 * restore it. Both tests build their data through the inherited helpers publishedTraining, enrol
 * and duration. They use unique names and nanoTime user ids so repeated runs do not collide, and
 * the private exam helper reads back the single course row each training yields.
 */
package cn.belrilia.radiationTraining.modules.training.certificate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.radiationTraining.modules.training.enroll.EnrolmentTestSupport;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.enums.ExamResultEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingStatusEnum;
import cn.belrilia.radiationTraining.modules.training.param.course.TuCoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RestoreStuRecordParam;
import cn.belrilia.radiationTraining.modules.training.param.training.MyCertificateParam;
import cn.belrilia.radiationTraining.modules.training.provider.certificate.ITuCertificateProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.MyCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.TuCourseVo;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A learner studies the course of a training, sits its exam (score and result as the graded
 * paper gives them), and the passed enrolment gets its certificate, which is numbered and found by
 * its number; the retest allowance and the restudy of a flunked course.
 */
class StudyExamCertificateTest extends EnrolmentTestSupport {

    /**
     * Training mode passed both to the exam-result updates and to the exam page query, so the
     * results written and the rows read belong to the same mode.
     */
    private static final int MAJOR = TrainingModeEnum.MARJOR.getValue();

    @Autowired
    private ITuCertificateProviderService tuCertificateProvider;

    @Test
    void aPassedEnrolmentGetsACertificateFoundByItsNumber() {
        String name = "放射工作人员岗前培训-" + unique();
        Long tid = publishedTraining(name);
        // A nanoTime value serves as the learner id so each run enrols a fresh user; uid + 1 is
        // handed to enrol as its other id.
        long uid = System.nanoTime();
        TuEnrollDetail detail = enrol(tid, uid, uid + 1);
        // The enrolment must have created at least one course; the first one is the course studied
        // and examined throughout.
        TuCourse course = tuCourseService.getByEnrollDetailId(detail.getId()).get(0);

        // half the video is kept as the place to resume; the whole video completes the course
        tuCourseProvider.updateStuDuration(duration(course, 600L, uid));
        assertEquals(600L, tuCourseProvider.getTuCourseInfoById(course.getId()).getStuDurationSec());
        // 600 seconds is stored as the resume point but leaves studied progress at 0, because only
        // the full VIDEO_SECONDS completes the course.
        assertEquals(0, tuEnrollDetailService.getById(detail.getId()).getStudiedProgress());
        tuCourseProvider.updateStuDuration(duration(course, VIDEO_SECONDS, uid));
        TuEnrollDetail studied = tuEnrollDetailService.getById(detail.getId());
        assertEquals(1, studied.getStudiedProgress());
        // the hours of a course to be passed count once its exam is passed
        assertEquals(0.0, studied.getStudiedClassHour());

        // Before any attempt the course reads pending with learn status 2, ten questions and two
        // exams left; that allowance of 2 is what the later asserts count down from.
        TuCourseVo exam = exam(tid, uid, detail);
        assertEquals(ExamResultEnum.PENDING_EXAM.getValue(), exam.getIsPassed());
        assertEquals(2, exam.getLearnStatus());
        assertEquals(10, exam.getQuestionNum());
        assertEquals(2, exam.getRemainderExam());

        // The third argument is the attempt number and the fourth the score; a failed first
        // attempt at 40 drops the remaining exams from 2 to 1 and gives no base certificate.
        tuCourseProvider.updateExamResult(course.getId(), ExamResultEnum.NO_PASSED.getValue(), 1, 40, MAJOR);
        exam = exam(tid, uid, detail);
        assertEquals(ExamResultEnum.NO_PASSED.getValue(), exam.getIsPassed());
        assertEquals(40, exam.getCurrentScore());
        assertEquals(1, exam.getRemainderExam());
        assertFalse(tuCertificateService.hasBaseCertificate(detail.getId()));

        // A pass on the second attempt is the single call that sets tested progress to 1, credits
        // 2.0 class hours and moves the enrolment to the certificate status.
        tuCourseProvider.updateExamResult(course.getId(), ExamResultEnum.PASSED.getValue(), 2, 90, MAJOR);
        exam = exam(tid, uid, detail);
        assertEquals(ExamResultEnum.PASSED.getValue(), exam.getIsPassed());
        assertEquals(90, exam.getCurrentScore());
        TuEnrollDetail passed = tuEnrollDetailService.getById(detail.getId());
        assertEquals(1, passed.getTestedProgress());
        assertEquals(2.0, passed.getStudiedClassHour());
        assertEquals(TrainingStatusEnum.GET_CERTIFICATE.getValue(), passed.getTrainStatus());
        // The per-user exam count for this training now reports one passed course.
        assertEquals(1, tuCourseProvider.getTuCourseExamCount(uid, tid).getPassedNum());

        // one certificate for the enrolled person type, issued by the training's award unit
        List<MyCertificateVo> issued = tuCertificateService.getMyCertificateList(detail.getId());
        assertEquals(1, issued.size());
        assertEquals(RAY_WORK, issued.get(0).getCertType());
        assertEquals("放射工作人员", issued.get(0).getCertTypeName());
        assertEquals(name, issued.get(0).getTrainingName());
        assertEquals("西湖区人民医院", issued.get(0).getUnitName());
        TuCertificate cert = tuCertificateService.getById(issued.get(0).getId());
        assertEquals("西湖区卫生健康局", cert.getTrainingUnitName());

        // numbered as the certificate job does: district, type, year and the next serial of the three
        int year = LocalDate.now().getYear();
        // getCertificateNoV2ForRay only proposes the next number; nothing is kept until its fields
        // are copied onto cert and updateById runs, which is why the second call afterwards yields
        // serial + 1.
        TuCertificate number = tuCertificateService.getCertificateNoV2ForRay(DISTRICT, year, cert.getCertType());
        // The expected number is a fixed prefix plus the year's last two digits, followed by the
        // serial zero-padded to six digits, so serial 7 ends in 000007.
        String prefix = "330106R02" + String.valueOf(year).substring(2);
        assertTrue(number.getCertificateNo().startsWith(prefix), number.getCertificateNo());
        assertEquals(String.format("%06d", number.getSerialNo()), number.getCertificateNo().substring(prefix.length()));
        cert.setAreaId(number.getAreaId());
        cert.setYear(number.getYear());
        cert.setSerialNo(number.getSerialNo());
        cert.setCertificateNo(number.getCertificateNo());
        tuCertificateService.updateById(cert);
        assertEquals(number.getSerialNo() + 1,
                tuCertificateService.getCertificateNoV2ForRay(DISTRICT, year, cert.getCertType()).getSerialNo());

        // Looking up the saved number returns exactly this certificate, which shows the number was
        // stored and not only generated.
        assertEquals(Collections.singletonList(cert.getId()),
                tuCertificateService.getByCertificateNoForCheckResult(number.getCertificateNo()).stream()
                        .map(TuCertificate::getId).collect(Collectors.toList()));
        MyCertificateParam mine = new MyCertificateParam();
        mine.setUserId(uid);
        mine.setPage(1);
        mine.setLimit(10);
        // The user's paged list and its count both show the one numbered certificate, and the
        // detail by id is read with the owner's uid.
        List<MyCertificateVo> myCertificates = tuCertificateProvider.getMyCertificateList(mine).getData();
        assertEquals(Collections.singletonList(number.getCertificateNo()),
                myCertificates.stream().map(MyCertificateVo::getCertificateNo).collect(Collectors.toList()));
        assertEquals(1, tuCertificateProvider.getMyCertificateListCount(mine).getCetNum());
        assertEquals(number.getCertificateNo(), tuCertificateProvider.getMyCertificateDetailById(cert.getId(), uid).getCertificateNo());
    }

    @Test
    void retestsRunOutAndOnlyTheLearnerRestudiesTheFlunkedCourse() {
        Long tid = publishedTraining("放射防护培训-" + unique());
        long uid = System.nanoTime();
        TuEnrollDetail detail = enrol(tid, uid, uid + 1);
        TuCourse course = tuCourseService.getByEnrollDetailId(detail.getId()).get(0);
        // The video is watched in full first, so every exam that follows is taken on a studied
        // course.
        tuCourseProvider.updateStuDuration(duration(course, VIDEO_SECONDS, uid));

        // Three failures are posted against an allowance of two, so the check below sees whether
        // the extra failure pushes the count past its floor.
        for (int attempt = 1; attempt <= 3; attempt++) {
            tuCourseProvider.updateExamResult(course.getId(), ExamResultEnum.NO_PASSED.getValue(), attempt, 30, MAJOR);
        }
        // the allowance stops at zero
        assertEquals(0, tuCourseService.getById(course.getId()).getRetestLimit());
        // With the allowance used up, the course is reported as flunked for this enrolment.
        assertEquals(Collections.singletonList(course.getId()),
                tuCourseProvider.getFlunkedCourse(tid, detail.getId()).stream()
                        .map(v -> v.getTuCourseId()).collect(Collectors.toList()));

        // Restoring with a different user id fails with a message about others' records, while the
        // learner's own id then succeeds.
        assertFailsWith("无法恢复他人学习记录", () -> tuCourseProvider.restoreAll(restore(tid, detail, uid + 9)));
        tuCourseProvider.restoreAll(restore(tid, detail, uid));
        // Restoring resets the course to status 0 with no study time, a fresh allowance of 2 and a
        // pending exam; it also drops studied progress to 0 and empties the flunked list.
        TuCourse again = tuCourseService.getById(course.getId());
        assertEquals(0, again.getStatus());
        assertEquals(0L, again.getStuDurationSec());
        assertEquals(2, again.getRetestLimit());
        assertEquals(ExamResultEnum.PENDING_EXAM.getValue(), again.getIsPassed());
        assertEquals(0, tuEnrollDetailService.getById(detail.getId()).getStudiedProgress());
        assertTrue(tuCourseProvider.getFlunkedCourse(tid, detail.getId()).isEmpty());
    }

    /**
     * Queries the exam page for this learner's enrolment in MAJOR mode with test mode 0, asserts
     * exactly one course row and returns it, so callers can reread the course state after each
     * update.
     */
    private TuCourseVo exam(Long tid, long uid, TuEnrollDetail detail) {
        TuCoursePageParam param = new TuCoursePageParam();
        param.setTid(tid);
        param.setUid(uid);
        param.setTuEnrollDetailId(detail.getId());
        param.setTrainMode(MAJOR);
        param.setTestMode(0);
        param.setPage(1);
        param.setLimit(10);
        List<TuCourseVo> rows = tuCourseProvider.getTuCourseExamPageList(param).getData();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /**
     * Builds the restore request; its login user id decides whether restoreAll accepts it, as the
     * rejected call with uid + 9 shows.
     */
    private static RestoreStuRecordParam restore(Long tid, TuEnrollDetail detail, long uid) {
        RestoreStuRecordParam param = new RestoreStuRecordParam();
        param.setTid(tid);
        param.setEnrollDetailId(detail.getId());
        param.setLoginUserId(uid);
        return param;
    }
}
