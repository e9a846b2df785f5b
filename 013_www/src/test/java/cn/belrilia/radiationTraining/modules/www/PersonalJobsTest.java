/*
 * Exercises the personal user's centre, trainings, exams and messages over HTTP, each test signing
 * up a fresh personal user and using its token. The first test reads the brief and full profiles,
 * edits the name and head image, lists work types and educations, and changes the password twice
 * before signing in with the newest one. The second checks that a new user has empty training,
 * exam and message counts, that missing or unknown parameters get their messages, and that reading
 * and deleting messages accept an empty id list.
 */
package cn.belrilia.radiationTraining.modules.www;

import static cn.belrilia.radiationTraining.modules.www.WwwClient.failed;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.form;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.get;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.map;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.newPhone;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.ok;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.post;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.postJson;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.registerPersonal;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.token;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Personal centre, personal trainings and learning, exams and messages (PersonalCenterController,
 * UserTrainingController, LearnController, UserExamController, MsgController) of a personal user
 * registered through www-web, against the running www-web.
 */
class PersonalJobsTest {

    @Test
    void personalCentreShowsAndEditsTheSignedInUser() {
        String phone = newPhone();
        JsonNode login = registerPersonal(phone);
        String token = token(login);
        // The user id from the login reply is compared with the profile and sent as the id of the
        // edit.
        long id = login.path("principal").path("user").path("id").asLong();

        // An empty form returns the brief profile, as isBrief true confirms.
        JsonNode brief = ok(post("/personal/uc/getPersonalInfo", token, form()));
        assertEquals(id, brief.path("id").asLong());
        assertTrue(brief.path("isBrief").asBoolean());
        // Name example: for phone 13912345678, substring(7) is 5678, so the name becomes
        // Learner5678.
        ok(postJson("/personal/uc/editUser", token, map("id", id, "name", "Learner" + phone.substring(7))));
        // isBrief false asks for the full profile, which carries the phone and the edited name.
        JsonNode full = ok(post("/personal/uc/getPersonalInfo", token, form("isBrief", false)));
        assertEquals(phone, full.path("phone").asText());
        assertEquals("Learner" + phone.substring(7), full.path("name").asText());
        assertFalse(full.path("isBrief").asBoolean());
        ok(postJson("/personal/uc/updateHeadImg", token, map("url", "http://127.0.0.1:8012/oss/head.png")));
        assertTrue(ok(get("/personal/uc/getWorkTypeList", token)).isArray());
        assertTrue(ok(get("/personal/uc/getEducations", token)).isArray());

        // password changes of the personal centre
        assertEquals("新密码不能为空", failed(post("/personal/uc/modifyPasswordByOldPwd", token, form("oldPassword", "x"))));
        // The old password is the registration default, characters 5 to 10 of the phone.
        ok(post("/personal/uc/modifyPasswordByOldPwd", token, form("oldPassword", phone.substring(5, 11), "newPassword", "Pc@" + phone.substring(6))));
        // modifyPassword takes only the new password with the token, no old one; the sign-in below
        // shows this second change replaced the first.
        ok(post("/personal/uc/modifyPassword", token, form("password", "Pc2@" + phone.substring(6))));
        ok(WwwClient.loginByPassword(phone, "Pc2@" + phone.substring(6), 1));
    }

    @Test
    void trainingsExamsAndMessagesOfTheSignedInUser() {
        String token = token(registerPersonal(newPhone()));

        assertTrue(ok(get("/personal/train/getTrainingList", token, "page", 1, "limit", 10)).has("total"));
        // A new user has no trainings, exams or messages, so each count here is 0.
        assertEquals(0, ok(get("/personal/train/getMyTrainingList", token, "page", 1, "limit", 10)).path("total").asInt());
        assertTrue(ok(get("/personal/train/getTrainingStatusNumList", token)).isArray());
        assertTrue(ok(get("/personal/train/getTrainingWorkType", token)).isArray());
        // tid alone is refused, because courseGroupId is required as well.
        assertEquals("tid与courseGroupId为必填项", failed(get("/personal/train/getTrainingCourse", token, "tid", 1)));
        // The lookup asks for course id 1 and expects it not to exist.
        assertEquals("培训课程不存在", failed(get("/personal/train/lean/getCourseItem", token, "traningCourseId", 1)));

        assertEquals(0, ok(get("/personal/myExam/getTrainingExamList", token, "page", 1, "limit", 10)).path("total").asInt());
        assertEquals(0, ok(get("/personal/myExam/getTrainingExamCount", token)).path("totalNum").asInt());
        assertEquals(0, ok(get("/personal/myExam/getTuCourseExamCount", token, "tid", 1)).path("totalNum").asInt());
        assertTrue(ok(get("/personal/myExam/getCourseExamList", token, "page", 1, "limit", 10, "tuCourseId", 1)).has("total"));

        assertEquals(0, ok(get("/msg/getMsgList", token, "page", 1, "limit", 10)).path("total").asInt());
        assertEquals(0, ok(post("/msg/getUnReadNum", token, form())).asInt());
        // The message type list must not be empty, even for a user with no messages.
        assertTrue(ok(post("/msg/getMsgTypeList", token, form())).size() > 0);
        ok(post("/msg/getMsgCount", token, form()));
        // Reading and deleting with an empty id list must still return success.
        ok(postJson("/msg/readMsg", token, map("idList", Collections.emptyList())));
        ok(postJson("/msg/delMsg", token, map("idList", Collections.emptyList())));
    }
}
