/*
 * Runs end-to-end checks against the running admin-web for order refunds, the home dashboard and
 * its spreadsheet exports, the question, exam and article-video jobs, and the learning archives.
 * Orders, refund requests and learners are inserted with SQL, then read, audited or deleted
 * through the API. The first three tests use the zjs001 admin signed in once for the class, and
 * one of them checks that this admin is refused when adding an article video. The last test signs
 * in as superuser and performs that same kind of work, plus deleting a learner.
 */
package cn.belrilia.radiationTraining.modules.admin;

import static cn.belrilia.radiationTraining.modules.admin.AdminClient.admin;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.ok;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.sql;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.excel.EasyExcel;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * Orders and refunds, the home dashboard with its exports, and the wqxx (worker learning) jobs of
 * admin-web, through the running program and services.
 */
class OrderHomeAndWqxxTest {

    static AdminClient admin;

    @BeforeAll
    static void signIn() {
        admin = admin();
        AdminClient.seedAreas();
    }

    /** an Alipay-paid order whose buyer has asked for a refund, as the mini-program leaves it; the refund id */
    static long orderWithRefundApplied(long orderId) {
        // The order is inserted with pay_state 5 and its refund request with state 1; the refund
        // gets the id orderId + 1.
        sql("INSERT INTO sys_order (id, order_no, user_id, username, order_type, business_id, subject, goods_price, pay_type,"
                + " third_pay_type, pay_state, pay_money, pay_date) VALUES (?, ?, 1, 'buyer', 1, 1, '测试订单', 10, 1, 1, 5, 10, NOW())",
                orderId, "NO" + orderId);
        sql("INSERT INTO sys_order_refund (id, order_id, order_no, user_id, third_pay_type, total_amount, refund_amount, state)"
                + " VALUES (?, ?, ?, 1, 1, 10, 10, 1)", orderId + 1, orderId, "NO" + orderId);
        return orderId + 1;
    }

    @Test
    void ordersAndRefunds() {
        // Multiplying unique() by 10 makes every order id end in 0, so the refund id orderId + 1
        // ends in 1 and can never equal an order id made this way. For example, unique() =
        // 1,234,567,801 gives order 8,012,345,678,010 and refund 8,012,345,678,011.
        long order = 8_000_000_000_000L + unique() * 10;
        long refund = orderWithRefundApplied(order);
        // The new order number is searched for in a single page of up to 1000 orders.
        assertTrue(ok(admin.get("/admin/order/getOrderListData", "limit", 1000)).toString().contains("NO" + order));
        assertEquals("NO" + order, ok(admin.get("/admin/order/getOrderDetails", "id", order)).path("orderNo").asText());
        // The refund-audit view of the order must report the refund row inserted above.
        assertEquals(refund, ok(admin.get("/admin/order/getRefundAuditDetails", "id", order)).path("orderRefundId").asLong());

        // Without orderRefundId, the audit is refused with the parameter-error message.
        assertEquals("参数错误！", admin.post("/admin/order/refundAudit", Map.of("auditType", 2)).path("msg").asText());
        // approving asks Alipay (its stand-in pays no trade), so the refund fails and nothing changes
        assertEquals("退款失败！", admin.post("/admin/order/refundAudit", Map.of("orderRefundId", refund, "auditType", 2)).path("msg").asText());
        // auditType 3 succeeds where auditType 2 failed, and afterwards payState reads 6 instead
        // of the 5 the order was inserted with.
        ok(admin.post("/admin/order/refundAudit", Map.of("orderRefundId", refund, "auditType", 3)));
        assertEquals(6, ok(admin.get("/admin/order/getRefundAuditDetails", "id", order)).path("payState").asInt());
        JsonNode log = ok(admin.get("/admin/order/getOrderLogList", "id", order));
        // The first entry of the order log is expected to carry the refund-failure operation name.
        assertEquals("退款失败", log.get(0).path("operateName").asText());
    }

    @Test
    void homeDashboardAndExports() {
        // Each dashboard query only has to answer with code 200; ok() asserts that and the data is
        // discarded.
        ok(admin.get("/home/getTrainingStatisticList"));
        ok(admin.get("/home/getUntrainedList"));
        ok(admin.post("/home/getCropTrainList", Map.of()));
        ok(admin.post("/home/getUserTrainList", Map.of()));
        ok(admin.post("/home/getUserCetList", Map.of()));
        ok(admin.get("/home/getCropTrainListForRho"));
        ok(admin.post("/home/getUserTrainListForRho", Map.of()));
        ok(admin.get("/home/listScoreForAssociation"));
        for (String export : List.of("cropTrainExport", "userTrainExport", "cropTrainExportForRho", "userTrainExportForRho")) {
            // The exports go through the shared RestTemplate directly because their body is a
            // binary workbook, which AdminClient.post would try to parse as JSON; that is why the
            // token header is set by hand.
            HttpHeaders headers = new HttpHeaders();
            headers.set("token", admin.token);
            headers.setContentType(MediaType.APPLICATION_JSON);
            ResponseEntity<byte[]> file = AdminClient.REST.exchange(AdminClient.ADMIN + "/home/" + export, HttpMethod.POST,
                    new HttpEntity<>("{}", headers), byte[].class);
            // an xlsx workbook is a zip file
            assertTrue(file.getBody() != null && file.getBody().length > 100 && file.getBody()[0] == 'P' && file.getBody()[1] == 'K',
                    export);
        }
    }

    @Test
    void wqxxQuestionsExamsVideosAndArchives() {
        String stem = "卫企题" + unique();
        ok(admin.post("/s/question/add", Map.of("type", 1, "stem", stem, "state", 1, "optionA", "对", "optionB", "错",
                "answer", "A", "analysis", "解析")));
        // The question id is read back from the list filtered by the unique stem, taking its first
        // row.
        long question = ok(admin.get("/s/question/list", "keyword", stem)).path("data").get(0).path("id").asLong();
        // The edit changes the stem and moves the answer from A to B, which the detail call then
        // confirms.
        ok(admin.post("/s/question/edit", Map.of("id", question, "type", 1, "stem", stem + "改", "state", 1, "optionA", "对",
                "optionB", "错", "answer", "B", "analysis", "解析")));
        assertEquals("B", ok(admin.get("/s/question/detail", "id", question)).path("answer").asText());

        String exam = "答题" + unique();
        // The exam links the question by id. It is listed, renamed, toggled with optType 1 and
        // deleted before the question itself is deleted.
        ok(admin.post("/s/exam/add", Map.of("name", exam, "type", 1, "status", 0, "questionIdList", List.of(question))));
        long examId = ok(admin.get("/s/exam/list", "keyword", exam)).path("data").get(0).path("id").asLong();
        ok(admin.post("/s/exam/edit", Map.of("id", examId, "name", exam + "改", "type", 1, "status", 0,
                "questionIdList", List.of(question))));
        assertEquals(exam + "改", ok(admin.get("/s/exam/detail", "id", examId)).path("name").asText());
        ok(admin.post("/s/exam/upOrDow/batch", Map.of("idList", List.of(examId), "optType", 1)));
        ok(admin.post("/s/exam/del/batch", Map.of("idList", List.of(examId))));
        ok(admin.post("/s/question/del/batch", Map.of("idList", List.of(question))));

        // questions imported from a workbook: two header rows, then one row per question
        String imported = "导入题" + unique();
        ByteArrayOutputStream workbook = new ByteArrayOutputStream();
        // Row one is a title, row two holds the column heads, and row three is the question: stem,
        // type, options A and B, five empty cells, then the answer and the analysis.
        EasyExcel.write(workbook).sheet("题库").doWrite(List.of(List.of("题库导入"), List.of("题干", "题型", "A", "B"),
                List.of(imported, "单选", "对", "错", "", "", "", "", "", "A", "解析")));
        // Here the reply's data is the success message itself, so asText() is read from data.
        assertEquals("导入成功！", ok(admin.upload("/s/question/questionsImport", "q.xlsx", workbook.toByteArray())).asText());
        assertEquals(1, ok(admin.get("/s/question/list", "keyword", imported)).path("total").asInt());

        // only the specified super user edits article videos
        assertEquals("无权限", admin.post("/s/articleVideo/add", Map.of("title", "视频" + unique(), "type", "1")).path("msg").asText());
        ok(admin.get("/s/articleVideo/list"));
        // The archive queries, the detail ones called with userId 1 and cid 1, are only checked
        // for code 200.
        ok(admin.get("/wqxx/studyArchives/getStaffStudyPageData"));
        ok(admin.get("/wqxx/studyArchives/getUnitStudyPageData"));
        ok(admin.get("/wqxx/studyArchives/getStaffStudyDetails", "userId", 1));
        ok(admin.get("/wqxx/studyArchives/getUnitStudyDetails", "cid", 1));
    }

    /** the specified user (superuser) does what is reserved to it */
    @Test
    void theSpecifiedUserEditsArticleVideosAndDeletesLearners() {
        // Signs in as a second user through the single sign-on, with organisation user 1003.
        AdminClient superuser = AdminClient.signIn("superuser", "1003");
        String title = "视频" + unique();
        // The two videos share the title prefix, so the keyword search below must return exactly
        // two.
        for (String one : List.of(title + "甲", title + "乙")) {
            ok(superuser.post("/s/articleVideo/add", Map.of("title", one, "type", "1", "content", "正文", "state", 0)));
        }
        JsonNode listed = ok(superuser.get("/s/articleVideo/list", "keyword", title)).path("data");
        assertEquals(2, listed.size());
        List<Long> ids = List.of(listed.get(0).path("id").asLong(), listed.get(1).path("id").asLong());
        ok(superuser.post("/s/articleVideo/edit", Map.of("id", ids.get(0), "title", title + "丙", "type", "1", "content", "改", "state", 0)));
        assertEquals(title + "丙", ok(superuser.get("/s/articleVideo/detail", "id", ids.get(0))).path("title").asText());
        // Deleting both ids in one batch must leave the keyword search empty.
        ok(superuser.post("/s/articleVideo/del/batch", Map.of("idList", ids)));
        assertEquals(0, ok(superuser.get("/s/articleVideo/list", "keyword", title)).path("total").asInt());

        long n = unique();
        long userId = 7_100_000_000_000L + n;
        // The learner row is inserted directly with user_type 1 and resource 1 and then deleted
        // through the API; Jackson sends the long[] as a JSON array of ids.
        sql("INSERT INTO sys_user (id, username, name, user_type, resource) VALUES (?, ?, ?, 1, 1)", userId, "u" + n, "学员" + n);
        ok(superuser.post("/sys/user/del", Map.of("idList", new long[]{userId})));
        // After the delete, the learner's username must no longer be found.
        assertEquals(0, ok(superuser.get("/sys/user/getUserList", "keyword", "u" + n)).path("total").asInt());
    }
}
