/*
 * Exercises, over HTTP against the running admin service, the create, read, update and delete
 * cycles of questions, paper structures, exam instructions and certificates. Both tests share one
 * signed-in AdminClient. Each test makes its names distinct with unique(), finds the new record's
 * id by searching the list for that name, then edits it, reads it back and deletes it, and finally
 * checks the reply after deletion. Calls that must succeed go through ok(), which unwraps their
 * data. Calls expected to be refused are read raw, so their msg can be compared.
 */
package cn.belrilia.radiationTraining.modules.admin;

import static cn.belrilia.radiationTraining.modules.admin.AdminClient.admin;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.ok;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The question bank (questions, paper structures, exam instructions) and the certificates of
 * admin-web, through the running program and services.
 */
class QuestionAndCertificateTest {

    /**
     * Set once in signIn before any test runs, so every request in both tests goes out under the
     * same admin session.
     */
    static AdminClient admin;

    @BeforeAll
    static void signIn() {
        admin = admin();
    }

    @Test
    void questionsPaperStructuresAndInstructions() {
        String stem = "试题" + unique();
        ok(admin.post("/questionManage/add", Map.of("questionType", 1, "stem", stem, "optionA", "甲", "optionB", "乙",
                "answer", "A", "analysis", "解析", "status", 1, "questionRelationList", List.of())));
        // The add reply carries no id, so it is taken from the first row of a keyword search. This
        // relies on the unique stem matching only the new question.
        long id = ok(admin.get("/questionManage/getQuestionList", "keyword", stem)).path("data").get(0).path("id").asLong();
        ok(admin.post("/questionManage/update", Map.of("id", id, "questionType", 1, "stem", stem + "改", "optionA", "甲",
                "optionB", "乙", "answer", "B", "analysis", "解析", "status", 1, "questionRelationList", List.of())));
        JsonNode changed = ok(admin.get("/questionManage/getQuestionDetail", "questionId", id));
        assertEquals("B", changed.path("answer").asText());
        // the service checks the fields a question needs
        assertEquals("analysis不能为空！", admin.post("/questionManage/add", Map.of("questionType", 1, "stem", stem,
                "optionA", "甲", "optionB", "乙", "answer", "A", "status", 1, "questionRelationList", List.of())).path("msg").asText());
        // The question must be deleted before the detail check below. After deletion that call
        // answers with a not-found msg instead of data, so it is read raw rather than through ok.
        ok(admin.post("/questionManage/del", Map.of("idList", List.of(id))));
        assertEquals("试题不存在！", admin.get("/questionManage/getQuestionDetail", "questionId", id).path("msg").asText());

        String struct = "结构" + unique();
        ok(admin.post("/paperStructureManage/add", Map.of("structName", struct, "way", 1, "singleNum", 1, "singleScore", 100,
                "totalScore", 100, "status", 1, "isSpecial", 0)));
        long structId = ok(admin.get("/paperStructureManage/getList", "keyword", struct)).path("data").get(0).path("id").asLong();
        ok(admin.post("/paperStructureManage/update", Map.of("id", structId, "structName", struct + "改", "way", 1,
                "singleNum", 1, "singleScore", 100, "totalScore", 100, "status", 1)));
        // Status and isSpecial are changed through their own endpoints after the update. The
        // single detail read then shows all three changes together: the edited name, status 0 and
        // isSpecial 1.
        ok(admin.post("/paperStructureManage/updateStatus", Map.of("id", structId, "status", 0)));
        ok(admin.post("/paperStructureManage/updateIsSpecial", Map.of("id", structId, "isSpecial", 1)));
        JsonNode structure = ok(admin.get("/paperStructureManage/getPaperStructureDetail", "id", structId));
        assertEquals(struct + "改", structure.path("structName").asText());
        assertEquals(0, structure.path("status").asInt());
        assertEquals(1, structure.path("isSpecial").asInt());
        ok(admin.post("/paperStructureManage/del", Map.of("idList", List.of(structId))));

        String text = "考试须知" + unique();
        // the instructions of a type are made on first reading
        long instruction = ok(admin.get("/paperInstructions/getInstruction", "type", 2)).path("id").asLong();
        // The id returned by the first getInstruction is sent back, so the save overwrites that
        // type-2 record instead of adding another one.
        ok(admin.post("/paperInstructions/saveInstruction", Map.of("id", instruction, "type", 2, "content", text)));
        assertEquals(text, ok(admin.get("/paperInstructions/getInstruction", "type", 2)).path("content").asText());
    }

    @Test
    void certificates() {
        String name = "证书" + unique();
        ok(admin.post("/certificate/add", Map.of("name", name, "status", 1)));
        long id = ok(admin.get("/certificate/getList", "keyword", name)).path("data").get(0).path("id").asLong();
        ok(admin.post("/certificate/update", Map.of("id", id, "name", name + "改", "status", 1)));
        ok(admin.post("/certificate/updateStatus", Map.of("id", id, "status", 0)));
        // The certificate's detail comes from an endpoint named getPaperStructureDetail. As used
        // here, it returns the certificate's name and status.
        JsonNode certificate = ok(admin.get("/certificate/getPaperStructureDetail", "id", id));
        assertEquals(name + "改", certificate.path("name").asText());
        assertEquals(0, certificate.path("status").asInt());
        // Re-enabling goes through the batch endpoint with a list of one id. The next assertion
        // then expects the renamed certificate in the training certificate list.
        ok(admin.post("/certificate/updateStatusBatch", Map.of("ids", List.of(id), "status", 1)));
        assertTrue(ok(admin.get("/trainingManage/train/getCertificateList")).toString().contains(name + "改"));
        ok(admin.post("/certificate/del", Map.of("idList", List.of(id))));
        // After deletion the detail call still succeeds, but its data is JSON null.
        assertTrue(ok(admin.get("/certificate/getPaperStructureDetail", "id", id)).isNull());

        ok(admin.get("/tuCertificate/getList"));
        // The resync is posted as a form with no fields. Success is judged by the msg text, read
        // raw.
        assertEquals("同步完成", admin.postForm("/tuCertificate/reSynceAllExceptionInfo").path("msg").asText());
    }
}
