/*
 * Checks the company centre and company training endpoints over HTTP, each test first registering
 * a fresh company user through WwwClient and using its token for every call. The first test reads
 * the unit profile, changes the head image and reads it back, then sends a feedback that is
 * refused. The second inserts an on-sale training straight into the database, then lists it,
 * enrols the unit, checks the enrolment rows and calls the unit's training queries.
 */
package cn.belrilia.radiationTraining.modules.www;

import static cn.belrilia.radiationTraining.modules.www.WwwClient.failed;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.get;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.map;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.ok;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.postJson;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.registerCompany;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.sql;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.token;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * Company centre and company trainings (CorpCenterController, CorpTrainingController) of a company
 * (unit) user signed in through www-web's unit single sign-on, against the running www-web.
 */
class CorpJobsTest {

    @Test
    void companyCentreShowsTheUnitAndTakesFeedback() throws Exception {
        JsonNode login = registerCompany();
        String token = token(login);
        // The company id comes from the login reply's principal and is the cid every later check
        // compares against or sends.
        long cid = login.path("principal").path("companyInfo").path("id").asLong();

        JsonNode info = ok(get("/corp/uc/getCorpInfo", token));
        assertEquals(cid, info.path("cid").asLong());
        assertEquals(login.path("principal").path("user").path("name").asText(), info.path("name").asText());
        // The head image address is stored as given, so the next profile read must return exactly
        // the same text.
        ok(postJson("/corp/uc/updateHeadImg", token, map("url", "http://127.0.0.1:8012/oss/logo.png")));
        assertEquals("http://127.0.0.1:8012/oss/logo.png", ok(get("/corp/uc/getCorpInfo", token)).path("headImg").asText());
        // A feedback with content but no type is refused with exactly this message.
        assertEquals("type不能为空！", failed(postJson("/corp/uc/feedback", token, map("content", "no type"))));
    }

    @Test
    void companyEnrolsInATrainingAndListsItsTrainings() throws Exception {
        JsonNode login = registerCompany();
        String token = token(login);
        long cid = login.path("principal").path("companyInfo").path("id").asLong();
        // a unit training as the admin program publishes it (status 2: on sale)
        long tid = unique();
        // A start one day back and an end thirty days ahead keep the training open for the whole
        // run.
        sql("INSERT INTO training (id, train_name, train_target, train_mode, is_currency, status, is_charge, "
                + "train_star_time, train_end_time, is_valid) VALUES (?, ?, 0, 0, 0, 2, 0, NOW() - INTERVAL 1 DAY, "
                + "NOW() + INTERVAL 30 DAY, 1)", tid, "UnitTraining" + tid);

        // A limit of 100 lets the new training be found among the ids of the first page.
        JsonNode list = ok(get("/crop/train/getTrainingList", token, "page", 1, "limit", 100));
        assertTrue(list.path("data").findValuesAsText("id").contains(String.valueOf(tid)), list.toString());
        // Without a source the enrolment is refused; the next call sends the same tid and cid with
        // source 3 and succeeds.
        assertEquals("报名来源不能为空", failed(postJson("/corp/uc/selectTraining", token, map("tid", tid, "cid", cid))));
        assertEquals("报名成功", postJson("/corp/uc/selectTraining", token, map("tid", tid, "cid", cid, "source", 3)).path("msg").asText());
        // Exactly one valid row for this training and unit shows that the refused call wrote
        // nothing and the accepted call wrote one row.
        assertEquals(1L, ((Number) sql("SELECT COUNT(*) FROM tu_enroll WHERE tid = ? AND hse_cid = ? AND is_valid = 1", tid, cid)).longValue());
        // the enrolment is the signed-in unit's own
        assertEquals(login.path("principal").path("user").path("id").asLong(),
                ((Number) sql("SELECT uid FROM tu_enroll WHERE tid = ? AND hse_cid = ?", tid, cid)).longValue());
        // Only a non-empty QR code content is required; its format is not checked.
        assertFalse(ok(postJson("/corp/uc/generateQRCodeContent", token, map("tid", tid, "cid", cid))).path("content").asText().isEmpty());

        assertTrue(ok(get("/crop/train/getMyTrainingList", token, "page", 1, "limit", 10)).has("total"));
        assertTrue(ok(get("/crop/train/getTrainingStatusNumList", token)).isArray());
        assertTrue(ok(get("/crop/train/getTrainingWorkType", token)).isArray());
        assertTrue(ok(get("/crop/train/getTrainingCourseGroup", token, "tid", tid)).isArray());
        assertTrue(ok(get("/crop/train/searchEnrollList", token, "page", 1, "limit", 10, "tid", tid)).has("total"));
        // a staff member's course detail, of the unit's own enrolment only
        sql("INSERT INTO tu_enroll_detail (id, tid, hse_cid, uname, is_valid) VALUES (?, ?, ?, '郑十', 1)", tid, tid, cid);
        assertTrue(ok(get("/crop/train/getStaffTrainingDetail", token, "enrollDetailId", tid, "page", 1, "limit", 10)).has("total"));
    }
}
