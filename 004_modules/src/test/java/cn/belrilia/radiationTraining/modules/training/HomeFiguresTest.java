/*
 * Checks the admin figures against real enrolments. Companies and users are written straight into
 * the database, learners are signed up for a published training, and one learner is driven to a
 * certificate. The test then reads the district home statistics, the training list, the company
 * archive, the untrained list and the two user lists. Ids come from System.nanoTime and names from
 * unique(), so rows left by earlier runs never match the keyword searches.
 */
package cn.belrilia.radiationTraining.modules.training;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.enroll.EnrolmentTestSupport;
import cn.belrilia.radiationTraining.modules.training.enums.ExamResultEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RhoTrainHomeUserParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeCropParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeUserParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingHomeListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingHomeVo;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The admin's figures (home statistics, the training list, the company archive and the untrained
 * list) over enrolments and the certificates that the learning flow makes.
 */
class HomeFiguresTest extends EnrolmentTestSupport {

    /**
     * Writes hse_company, sys_company and sys_user rows directly, without going through the
     * services.
     */
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void certificatesAndEnrolmentsOfACompanyCountInTheFigures() {
        String name = "首页统计培训-" + unique();
        Long tid = publishedTraining(name);
        // The company name embeds cid, so a search by that name finds only this company. The
        // sys_company row takes id cid + 1.
        long cid = System.nanoTime();
        String company = "首页单位" + cid;
        jdbc.update("INSERT INTO hse_company (id, name, area_id) VALUES (?, ?, ?)", cid, company, DISTRICT);
        jdbc.update("INSERT INTO sys_company (id, hse_cid, name, area_id) VALUES (?, ?, ?, ?)", cid + 1, cid, company, DISTRICT);
        // Read before any enrolment, so the later check measures only this test's certificate,
        // whatever the district already holds.
        int certificatesBefore = district().getTotalCetTime();

        long uid = System.nanoTime();
        // Two learners, uid and uid + 1, sign up under the same company.
        for (long learner : new long[]{uid, uid + 1}) {
            PersonalEnrollParam signUp = enrolment(tid, learner, cid);
            signUp.setCompanyName(company);
            enrollProvider.personalSignUpByIndividual(signUp);
        }
        // the first passes and gets the certificate; the second has not studied yet
        TuEnrollDetail passed = tuEnrollDetailService.getByUidAndCidAndTid(uid, cid, tid);
        // The first course of the passing learner's enrolment is studied for VIDEO_SECONDS and
        // then marked passed with score 90.
        TuCourse course = tuCourseService.getByEnrollDetailId(passed.getId()).get(0);
        tuCourseProvider.updateStuDuration(duration(course, VIDEO_SECONDS, uid));
        tuCourseProvider.updateExamResult(course.getId(), ExamResultEnum.PASSED.getValue(), 1, 90, TrainingModeEnum.MARJOR.getValue());

        // The district count grows by exactly one: one certificate for two enrolments.
        assertEquals(certificatesBefore + 1, district().getTotalCetTime());
        TrainingSearchParam search = new TrainingSearchParam();
        search.setKeyword(name);
        search.setAreaId(DISTRICT);
        // The training name is unique to this run, so the first row is this training, and it has
        // one certified learner.
        assertEquals(1, trainingProvider.getTrainingList(search).getData().get(0).getHasCertificateNum());

        TrainHomeCropParam archive = new TrainHomeCropParam();
        archive.setKeyword(company);
        TrainHomeCropVo row = trainingProvider.getCropTrainList(archive).getData().get(0);
        // The archive row counts both sign-ups as trained and one certificate.
        assertEquals(2, row.getTrainNum());
        assertEquals(1, row.getCertNum());

        TrainHomeListParam untrained = new TrainHomeListParam();
        untrained.setKeyword(company);
        untrained.setTrainTarget(TrainTargetEnum.RAY_WORK.getValue());
        // Filtered by company and the RAY_WORK target, one row comes back, and its unit area is
        // the area_id inserted above.
        List<TrainingHomeListVo> rows = trainingProvider.getUntrainedList(untrained).getData();
        assertEquals(1, rows.size());
        assertEquals(DISTRICT, rows.get(0).getUnitArea());
    }

    @Test
    void aDistrictAdministratorSeesTheLearnersOfItsDistrictsCompanies() {
        Long tid = publishedTraining("人员档案培训-" + unique());
        String name = "档案" + unique();
        // n is advanced for every id. Each area therefore gets its own cid, its own sys_company id
        // and two uids, all distinct.
        long n = System.nanoTime();
        // a company in this district and one in another, each with two learners signed up
        for (long district : new long[]{DISTRICT, 330105000000L}) {
            long cid = n++;
            // Only sys_company is written here, with hse_cid pointing at cid and is_valid set to
            // 1.
            jdbc.update("INSERT INTO sys_company (id, hse_cid, name, area_id, is_valid) VALUES (?, ?, ?, ?, 1)", n++, cid, name, district);
            for (int i = 0; i < 2; i++) {
                long uid = n++;
                jdbc.update("INSERT INTO sys_user (id, username, name) VALUES (?, ?, ?)", uid, "u" + uid, name + "-" + district);
                enrol(tid, uid, cid);
            }
        }
        TrainHomeUserParam xihu = new TrainHomeUserParam();
        xihu.setUserArea(DISTRICT);
        xihu.setKeyword(name);
        // Each learner's name carries its company's area. Exactly two rows, both named for
        // DISTRICT, show that the other area's learners are left out.
        String learner = name + "-" + DISTRICT + " 西湖区";
        assertEquals(List.of(learner, learner), trainingProvider.getUserTrainList(xihu).getData().stream()
                .map(v -> v.getName() + " " + v.getAreaName()).collect(Collectors.toList()));
        RhoTrainHomeUserParam radiation = new RhoTrainHomeUserParam();
        radiation.setUserArea(DISTRICT);
        radiation.setKeyword(name);
        // The radiation list applies the same area filter and returns 2 of the 4 learners.
        assertEquals(2, trainingProvider.getUserTrainListForRho(radiation).getData().size());
    }

    /** the home statistics of the training's district, this year */
    private TrainingHomeVo district() {
        TrainHomeListParam param = new TrainHomeListParam();
        // Statistics are requested for this area and the RAY_WORK target. The row whose text
        // areaId equals DISTRICT is then picked, and orElseThrow fails the test if it is missing.
        param.setAreaId(330100000000L);
        param.setTrainTarget(TrainTargetEnum.RAY_WORK.getValue());
        return trainingProvider.getTrainingHomeList(param).getData().stream()
                .filter(v -> v.getAreaId().equals(String.valueOf(DISTRICT))).findFirst().orElseThrow();
    }
}
