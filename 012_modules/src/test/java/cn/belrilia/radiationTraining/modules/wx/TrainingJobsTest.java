/*
 * Drives one learner through the whole training path of the running wx-web over HTTP, using the
 * WxClient helpers for requests and assertions, and TrainingData to create a company and a
 * published training first. The steps must run in this order because each reply feeds the next
 * call: the enrolment list yields enrollDetailId, the course catalogue yields tuCourseId, and the
 * exam paper yields tuPaperId and its question ids. One token from a freshly registered user
 * carries through every call. The unique() suffixes keep names from clashing with data left by
 * earlier runs.
 */
package cn.belrilia.radiationTraining.modules.wx;

import static cn.belrilia.radiationTraining.modules.wx.WxClient.failed;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.get;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.map;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newIdCard;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newPhone;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newUser;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.ok;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.postJson;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.refused;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.token;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A learner's way through a training: sign-up (SignUpController), the training pages
 * (WxTrainingController), study (WxCourseController), the course exam (ExamCenterController) and
 * the certificate (MyCertificatesController, ApiCertController).
 */
class TrainingJobsTest {

    /**
     * One ordered scenario rather than several tests, since the certificate at the end only exists
     * once sign-up, full study and a passed exam have happened for the same user.
     */
    @Test
    void learnerSignsUpStudiesPassesTheExamAndGetsTheCertificate() {
        String token = token(newUser(newPhone()));
        String company = "萍水公司" + unique();
        long cid = TrainingData.company(company);
        String name = "主要负责人培训" + unique();
        long tid = TrainingData.publishedTraining(name, null);
        // The profile is filled before sign-up because the public certificate page must show the
        // name set here as uname at the end; newIdCard supplies a number with a valid check digit.
        ok(postJson("/personalCenter/editUser", token, map("name", "吴十", "idcard", newIdCard(), "idcardType", 0, "sex", 1)));

        // Without a token the filter answers 401, which refused checks.
        refused(get("/train/getCouldEnrollList", null, "cid", cid));
        assertTrue(ok(get("/train/isCouldEnroll", token, "cid", cid, "trainingId", tid)).asBoolean());
        // findValuesAsText gathers every id field at any depth as text, hence String.valueOf;
        // limit 100 keeps the new training inside the one page returned.
        assertTrue(ok(get("/train/getCouldEnrollList", token, "cid", cid, "limit", 100)).findValuesAsText("id").contains(String.valueOf(tid)));
        assertEquals(name, ok(get("/train/getEnrollNeededInfo", token, "tid", tid)).path("trainName").asText());

        // A body with only trainingId is rejected for the missing companyName, so the full body
        // from signUp is needed next.
        assertEquals("companyName不能为空！", failed(postJson("/personal/sign/individual", token, map("trainingId", tid))));
        assertEquals("报名成功！", postJson("/personal/sign/individual", token, signUp(tid, cid, company)).path("msg").asText());
        // The user is new, so the first entry of the training list is the enrolment just made.
        JsonNode enrolment = ok(get("/train/getTrainingList", token)).path("data").get(0);
        assertEquals(tid, enrolment.path("tid").asLong());
        assertEquals(cid, enrolment.path("cid").asLong());
        // The same id is sent as detailId, tuEnrollDetailId or id by the base info, catalogue,
        // progress, exam and certificate calls below.
        long detailId = enrolment.path("enrollDetailId").asLong();
        assertEquals(company, ok(get("/train/getTrainingBaseInfo", token, "tid", tid, "enrollDetailId", detailId)).path("companyName").asText());
        assertEquals(1, ok(get("/train/getTrainCourseList", token, "tid", tid)).get(0).path("courseList").size());

        // study: part of the video is kept, the whole video completes the course
        JsonNode course = ok(get("/learn/getCourseCataLogue", token, "tid", tid, "detailId", detailId)).get(0).path("itemList").get(0);
        long tuCourseId = course.path("tuCourseId").asLong();
        // A partial 200 seconds is stored as study time; sending TrainingData.VIDEO_SECONDS next
        // marks the course done, seen as stuStatus 2 and one learned course.
        ok(postJson("/learn/updateStuDuration", token, map("tuCourseId", tuCourseId, "duration", 200)));
        assertEquals(200, ok(get("/learn/getCourseItem2", token, "tuCoruseId", tuCourseId)).path("stuDurationSec").asInt());
        ok(postJson("/learn/updateStuDuration", token, map("tuCourseId", tuCourseId, "duration", TrainingData.VIDEO_SECONDS)));
        assertEquals(2, ok(get("/learn/getCourseItem2", token, "tuCoruseId", tuCourseId)).path("stuStatus").asInt());
        assertEquals(1, ok(get("/learn/getTraningProgress", token, "tuEnrollDetailId", detailId)).path("learnedCourseNum").asInt());
        assertEquals(2, ok(get("/learn/getExamAlertInfo", token, "tuCourseId", tuCourseId)).path("questionNum").asInt());

        // the course exam: a paper of the course's questions, judged on submit
        assertEquals("tuCourseId不能为空！", failed(postJson("/examCenter/getExamQuestios", token, map("tid", tid, "testMode", 0))));
        JsonNode paper = ok(postJson("/examCenter/getExamQuestios", token, map("tid", tid, "tuCourseId", tuCourseId, "testMode", 0)));
        List<Object> answers = new ArrayList<>();
        // Each stem must mention one of two topics; stems starting with the first topic word get A
        // and all others B, and the test expects this pair of answers to score 100 on this
        // course's two questions.
        for (JsonNode question : paper.path("questions")) {
            assertTrue(question.path("stem").asText().contains("辐射") || question.path("stem").asText().contains("职业病"));
            answers.add(map("tuPaperQuestionId", question.path("id").asLong(),
                    "userAnswer", question.path("stem").asText().startsWith("辐射") ? "A" : "B"));
        }
        assertEquals(2, answers.size());
        long tuPaperId = paper.path("tuPaperId").asLong();
        assertEquals("tuPaperId不能为空！", failed(postJson("/examCenter/submitExam", token, map("timeCost", 60))));
        // The submit carries the paper, its structure, course and enrolment ids plus the answer
        // list; the reply holds the score and the pass text.
        JsonNode result = ok(postJson("/examCenter/submitExam", token, map("tuPaperId", tuPaperId, "timeCost", 95,
                "paperStructureId", paper.path("paperStructureId").asLong(), "tuCourseId", tuCourseId,
                "tuEnrollDetailId", detailId, "answers", answers)));
        assertEquals(100, result.path("score").asInt());
        assertEquals("通过", result.path("result").asText());
        // The first course exam record must be this paper, and its detail holds both questions.
        JsonNode record = ok(get("/examCenter/getCourseExamList", token, "tid", tid, "tuCourseId", tuCourseId)).path("data").get(0);
        assertEquals(tuPaperId, record.path("id").asLong());
        assertEquals(2, ok(get("/examCenter/getCourseExamDetail", token, "id", tuPaperId)).path("questions").size());
        JsonNode exam = ok(get("/examCenter/getTuCourseExamPageList", token, "tid", tid, "tuEnrollDetailId", detailId,
                "trainMode", 0, "testMode", 0)).path("data").get(0);
        assertEquals(100, exam.path("currentScore").asInt());
        assertFalse(ok(get("/examCenter/getInstruction", token)).path("content").asText().isEmpty());

        // the passed enrolment holds its certificate, which the public page shows by id
        JsonNode certificate = ok(get("/train/getCertList", token, "id", detailId)).get(0);
        assertEquals("主要负责人", certificate.path("certTypeName").asText());
        long certId = certificate.path("id").asLong();
        assertEquals(company, ok(get("/myCertificates/getDetailById", token, "id", certId)).path("unitName").asText());
        assertEquals(1, ok(get("/myCertificates/getTrainCetList", token, "tid", tid)).size());
        // generateCertificate is called before the tokenless public page is read; that page then
        // shows the profile name and a non-empty certificate number.
        ok(get("/myCertificates/generateCertificate", token, "id", certId));
        JsonNode publicCert = ok(get("/api/cert/" + certId, null));
        assertEquals("吴十", publicCert.path("uname").asText());
        assertFalse(publicCert.path("certificateNo").asText().isEmpty());
    }

    /**
     * Builds the full individual sign-up body: training, company id and name, the person type and
     * district from TrainingData, and trainMode 0.
     */
    static Object signUp(long tid, long cid, String company) {
        return map("trainingId", tid, "cid", cid, "companyName", company, "personTypeCode", TrainingData.PERSON_TYPE,
                "trainMode", 0, "areaId", TrainingData.DISTRICT);
    }
}
