/*
 * Runs staff sign-ups through the enrolment, company and learner provider services against a
 * training that publishedTraining builds and publishes. The first test signs up two users of one
 * company id and checks that both share a single company enrolment. It then reads them back
 * through the company's staff list, the company's class summary, the registration list, and the
 * learner's own training and course views. The second test checks three refusals: signing up
 * twice, a person type the training does not offer, and a training taken off its listing. It also
 * checks that none of these refusals adds a learner to the enrolment.
 */
package cn.belrilia.radiationTraining.modules.training.enroll;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingStatusEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropStaffEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonEnrollCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SearchRegListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingStatusUpdateParam;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForCorp;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForUser;
import cn.belrilia.radiationTraining.modules.training.vo.course.EnrollInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainEnrollCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Staff of a company sign up for a published training: the company's enrolment is made with the
 * first of them, each gets the training's courses, and the company's and the learner's lists show
 * them; the sign-up rules and their refusals.
 */
class EnrolmentTest extends EnrolmentTestSupport {

    /**
     * Company-side queries: the staff list of a training filtered by company, and the company's
     * summary of its class.
     */
    @Autowired
    private ITrainingProviderServiceForCorp corpProvider;
    /**
     * Learner-side queries, keyed by the enrolment detail id that enrol returns.
     */
    @Autowired
    private ITrainingProviderServiceForUser userProvider;

    @Test
    void staffOfACompanyEnrolAndTheDetailsListBack() {
        String name = "放射工作人员岗前培训-" + unique();
        Long tid = publishedTraining(name);
        // A nanoTime value gives a company id that earlier runs are unlikely to have used, and the
        // users are derived from it: cid 5000 gives users 5001 and 5002.
        long cid = System.nanoTime();
        TuEnrollDetail first = enrol(tid, cid + 1, cid);
        TuEnrollDetail second = enrol(tid, cid + 2, cid);

        // The first sign-up of company cid for this training creates the company enrolment and the
        // second joins it, so both details carry one enrollId and its count is 2.
        assertEquals(first.getEnrollId(), second.getEnrollId());
        assertEquals(2, tuEnrollDetailService.getEnrollNumber(first.getEnrollId()));
        // The totals follow from publishedTraining: one course, tested, of 2.0 class hours, so one
        // course to study, one to test, and 2.0 hours.
        assertEquals(TrainingStatusEnum.IN_TRAINING.getValue(), first.getTrainStatus());
        assertEquals(1, first.getStudyProgressTotal());
        assertEquals(1, first.getTestProgressTotal());
        assertEquals(2.0, first.getClassHourTotal());

        CropStaffEnrollSearchParam staff = new CropStaffEnrollSearchParam();
        staff.setTid(tid);
        staff.setCid(cid);
        staff.setPage(1);
        staff.setLimit(10);
        // Rows are compared as a set of uids because the test does not rely on the order in which
        // the list returns them.
        List<TrainingPersonEnrollVo> rows = corpProvider.getCropTrain(staff).getData();
        assertEquals(new HashSet<>(Arrays.asList(cid + 1, cid + 2)),
                rows.stream().map(TrainingPersonEnrollVo::getUid).collect(Collectors.toSet()));
        // Any row will do for the shared fields: both learners have the same training, company and
        // person type, and the company name comes from the company lookup configured in
        // EnrolmentTestSupport.
        TrainingPersonEnrollVo row = rows.get(0);
        assertEquals(name, row.getTrainName());
        assertEquals("西湖区人民医院", row.getCompanyName());
        // In this list getPersonTypeCode holds the person type's display name, whereas the
        // registration list below returns the code RAY_WORK.
        assertEquals("放射工作人员", row.getPersonTypeCode());
        assertEquals(0, row.getStudiedProgress());
        assertEquals(1, row.getAllCourseNum());
        // the company's own view of the class
        assertEquals(2, corpProvider.getMyTrainBaseInfoForCorp(tid, cid).getPersonEnrollNum());

        SearchRegListParam register = new SearchRegListParam();
        register.setTid(tid);
        register.setCid(cid);
        register.setPage(1);
        register.setLimit(10);
        List<EnrollInfoVo> registered = enrollProvider.searchEnrollList(register).getData();
        assertEquals(2, registered.size());
        // The same fresh state of one course and nothing done appears as "1/0" here and as "0/1"
        // in the learner's tested progress below, so the two strings order their numbers
        // differently.
        assertEquals("1/0", registered.get(0).getLearnSchedule());
        assertEquals(RAY_WORK, registered.get(0).getPersonTypeCode());

        // the learner's own view of the enrolment and its course
        UserMyTrainListVo mine = userProvider.getTrainingBaseInfo(first.getId());
        assertEquals(name, mine.getTrainName());
        assertEquals("0/1", mine.getTestedProgress());
        assertEquals(1, mine.getCourseNum());
        assertEquals("放射工作人员", mine.getPersonTypeNameList());
        PersonEnrollCourseParam courses = new PersonEnrollCourseParam();
        courses.setTid(tid);
        courses.setEnrollDetailId(first.getId());
        courses.setPage(1);
        courses.setLimit(10);
        // The course list is keyed by the enrolment detail; its single name is the one
        // publishedTraining built from the training name plus a fixed suffix.
        List<TrainEnrollCourseVo> courseRows = userProvider.listPersnoEnrollCourse(courses).getData();
        assertEquals(Collections.singletonList(name + "-辐射防护基础"),
                courseRows.stream().map(TrainEnrollCourseVo::getCourseName).collect(Collectors.toList()));
        assertEquals("放射防护", courseRows.get(0).getCourseGroupName());
        assertEquals((byte) 1, courseRows.get(0).getIsTest());
    }

    @Test
    void aLearnerEnrolsOnceForTheTrainingsPeopleWhileItIsListed() {
        Long tid = publishedTraining("放射防护培训-" + unique());
        long cid = System.nanoTime();
        enrol(tid, cid + 1, cid);
        // The same user, company and training again; enrolment builds a new param, so only the
        // repeated triple can cause the refusal.
        assertFailsWith("您不能重复报名", () -> enrollProvider.personalSignUpByIndividual(enrolment(tid, cid + 1, cid)));

        PersonalEnrollParam unitHead = enrolment(tid, cid + 2, cid);
        // Only the person type differs from a valid sign-up, and the training's certificate list
        // offers RAY_WORK alone.
        unitHead.setPersonTypeCode(TrainingPersonTypeEnum.MAIN_IN_CHARGE.getValue());
        assertFailsWith("人员类型与培训类型不符合", () -> enrollProvider.personalSignUpByIndividual(unitHead));

        TrainingStatusUpdateParam unlist = new TrainingStatusUpdateParam();
        // Status 0 takes the training off its listing; publishedTraining set status 2, under which
        // sign-ups succeed.
        unlist.setStatus(0);
        unlist.setTrainIdList(new ArrayList<>(Collections.singletonList(tid)));
        unlist.setModifyPerson("西湖区卫健局");
        unlist.setLoginUserId(admin);
        trainingProvider.changeTrainingStatus(unlist);
        assertFailsWith("培训未上架", () -> enrollProvider.personalSignUpByIndividual(enrolment(tid, cid + 3, cid)));
        // After the three refusals the company enrolment still counts only the first learner.
        assertEquals(1, tuEnrollDetailService.getEnrollNumber(tuEnrollDetailService.getByUidAndCidAndTid(cid + 1, cid, tid).getEnrollId()));
    }
}
