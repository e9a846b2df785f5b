/*
 * Runs three end-to-end checks against the running admin-web. The first imports a workbook that
 * creates users, a training, enrolments and certificates, and requires the training and enrolment
 * to be undone when a row is refused. The second imports a radiation certificate and requires its
 * edit to appear in the change log. The third requires an empty enrolled-course page for a freshly
 * added training. Platform companies are written straight into the database, and results are
 * checked with SQL counts or by reading back through the API. All tests share one admin session
 * and the seeded areas.
 */
package cn.belrilia.radiationTraining.modules.admin;

import static cn.belrilia.radiationTraining.modules.admin.AdminClient.admin;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.ok;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.sql;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.unique;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.excel.EasyExcel;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The workbook imports of certificates, the change log of radiation certificates and the enrolled
 * courses of a user, through the running admin-web and services.
 */
class ImportAndChangeLogTest {

    static AdminClient admin;

    @BeforeAll
    static void signIn() {
        // A single sign-in serves the whole class. seedAreas writes area 330106000000, which
        // platformCompany uses as each company's area and supervision area.
        admin = admin();
        AdminClient.seedAreas();
    }

    /** a company of the occupational-health platform (as its sync writes it); its id */
    static long platformCompany(String name, String creditCode) {
        // The same id, name and credit code go into both back_company and hse_company; unique()
        // keeps them apart from rows left by earlier runs.
        long id = unique();
        sql("INSERT INTO back_company (id, name, unified_social_cc, area_id, supervision_area_id, sync_source_type, is_test)"
                + " VALUES (?, ?, ?, 330106000000, 330106000000, 1, 0)", id, name, creditCode);
        sql("INSERT INTO hse_company (id, name, unified_social_cc, area_id, supervision_area_id, sync_source_type, is_test)"
                + " VALUES (?, ?, ?, 330106000000, 330106000000, 1, 0)", id, name, creditCode);
        return id;
    }

    static String idCard() {
        // Builds the 17 leading digits: area 330106, a birth year from 1960 to 1999 (60 plus
        // unique() % 40) on 1 January, and a three-digit sequence taken from a second unique()
        // call.
        String body = "330106" + "19" + (60 + unique() % 40) + "0101" + String.format("%03d", unique() % 1000);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // Appends the check character of the mod-11 resident identity number scheme: the weighted
        // digit sum modulo 11 indexes "10X98765432", so a remainder of 0 gives '1' and a remainder
        // of 2 gives 'X'.
        return body + "10X98765432".charAt(sum % 11);
    }

    static byte[] workbook(int headRows, List<List<Object>> rows) {
        List<List<Object>> all = new ArrayList<>();
        // Each head row holds a single placeholder cell. The tests pass one head row for the
        // training-and-certificate import and two for the radiation import.
        for (int i = 0; i < headRows; i++) {
            all.add(List.of("表头"));
        }
        all.addAll(rows);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EasyExcel.write(out).sheet("导入").doWrite(all);
        return out.toByteArray();
    }

    /** a row of the training-and-certificate import: a person of the company in the training */
    static List<Object> certRow(long cid, String unit, String person, String idCard, String type, String importedTid, String training) {
        Date day = new Date();
        // 365L keeps the product a long: 365 * 86,400,000 is 31,536,000,000 ms, which is beyond
        // int's range, so an int product would overflow. The expiry lands one year after the issue
        // day, and each row gets its own certificate number.
        return List.of(cid, unit, day, day, 330106000000L, day, person, idCard, type, "NO" + unique(), day,
                new Date(day.getTime() + 365L * 86_400_000), importedTid, training);
    }

    @Test
    void trainingsAndCertificatesImportedFromAWorkbook() {
        long n = unique();
        String unit = "导入单位" + n;
        long cid = platformCompany(unit, "91330106" + n);
        String importedTid = "T" + n;
        String first = idCard();
        String second = idCard();
        // Both rows share importedTid and the training name, so the counts below expect one
        // training and one enrolment but two users, two enrolment details and two certificates.
        byte[] book = workbook(1, List.of(certRow(cid, unit, "张三", first, "12", importedTid, "导入培训" + n),
                certRow(cid, unit, "李四", second, "13", importedTid, "导入培训" + n)));
        assertEquals("导入成功！", admin.upload("/tuCertificate/importTrainAboutCert", "c.xlsx", book).path("msg").asText());

        assertEquals(2L, value("SELECT COUNT(*) FROM sys_user_info WHERE idcard IN (?, ?)", first, second));
        assertEquals(1L, value("SELECT COUNT(*) FROM training WHERE imported_id = ? AND imported_batch_code IS NOT NULL", importedTid));
        assertEquals(1L, value("SELECT COUNT(*) FROM tu_enroll WHERE imported_id = ? AND hse_cid = ?", importedTid, cid));
        assertEquals(2L, value("SELECT COUNT(*) FROM tu_enroll_detail WHERE imported_id = ? AND hse_cid = ?", importedTid, cid));
        assertEquals(2L, value("SELECT COUNT(*) FROM tu_certificate WHERE imported_id = ?", importedTid));
        assertEquals(1L, value("SELECT COUNT(*) FROM tu_certificate WHERE imported_id = ? AND uname = '张三'", importedTid));

        // a person type the enrolment step refuses undoes the training and the enrolment made before it
        String refusedTid = "R" + n;
        JsonNode refused = admin.upload("/tuCertificate/importTrainAboutCert", "c.xlsx",
                workbook(1, List.of(certRow(cid, unit, "王五", idCard(), "99", refusedTid, "拒绝培训" + n))));
        assertTrue(refused.path("msg").asText().contains("人员类型不正确"), refused::toString);
        assertEquals(0L, value("SELECT COUNT(*) FROM training WHERE imported_id = ?", refusedTid));
        assertEquals(0L, value("SELECT COUNT(*) FROM tu_enroll WHERE imported_id = ?", refusedTid));
    }

    @Test
    void editsOfAnImportedRadiationCertificateAreLogged() {
        long n = unique();
        String unit = "放射单位" + n;
        String creditCode = "91330106" + n;
        // The company gets the same name and credit code that the imported row carries; its id is
        // not needed here.
        platformCompany(unit, creditCode);
        long tid = ok(admin.post("/raTuCertificate/addTraining", Map.of("name", "放射培训" + n, "startTime",
                "2026-01-01T00:00:00.000+08:00", "endTime", "2026-02-01T00:00:00.000+08:00", "areaId", 330106000000L,
                "addressDetail", "报告厅"))).path("id").asLong();
        Date day = new Date();
        List<Object> row = List.of("赵六", "身份证", idCard(), day, "男", unit, creditCode, "主要负责人", "1", "RA" + n, day,
                new Date(day.getTime() + 365L * 86_400_000), "合格", "西湖区卫生健康局");
        ok(admin.upload("/raTuCertificate/importCertData", "r.xlsx", workbook(2, List.of(row)), "tid", tid));
        // The certificate is read back by training id, because the upload's reply is only checked
        // for success.
        JsonNode cert = ok(admin.get("/raTuCertificate/getCertList", "trainingId", tid)).path("data").get(0);

        JsonNode detail = ok(admin.get("/raTuCertificate/getCertDetail", "id", cert.path("id").asLong()));
        // The whole detail is converted to a map and posted back with only uname changed, so every
        // other field is saved with the value it already had.
        Map<String, Object> edit = AdminClient.JSON.convertValue(detail, Map.class);
        edit.put("uname", "赵七");
        ok(admin.post("/raTuCertificate/saveCertDetail", edit));
        // The change log is queried by table name and record id, and its first entry must hold the
        // name from before and after the edit.
        JsonNode log = ok(admin.get("/sys/changeLog/getLogList", "tableName", "ra_tu_certificate", "id", cert.path("id").asLong()));
        assertEquals("赵六", log.path("data").get(0).path("oldValue").asText(), log::toString);
        assertEquals("赵七", log.path("data").get(0).path("newValue").asText());
    }

    @Test
    void enrolledCoursesOfANewTraining() {
        // This endpoint's data is the new training id itself rather than an object, so asLong() is
        // called on data directly; the two list fields are sent empty.
        long tid = ok(admin.post("/trainingManage/train/addTrainingDetail", Map.of("trainName", "课程分页" + unique(),
                "trainTarget", 1, "trainMode", 0, "trainType", "1", "trainArea", 330000000000L, "isCharge", 0,
                "status", 1, "personTypeCertificateList", List.of(), "trainIndustryList", List.of()))).asLong();
        // the first call for a training reads the training before its paged query
        assertEquals(0, ok(admin.get("/sys/user/getEnrollDetailList", "tid", tid, "uid", 1, "page", 1, "limit", 10)).path("total").asInt());
    }
}
