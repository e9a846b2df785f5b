/*
 * Covers courses, course groups, trainings with their course groups, radiation-training records
 * and urgent maintenance calls of the admin service over HTTP. All tests share one signed-in
 * client, with areas seeded once. addCourse creates a draft course and finds its id by keyword.
 * The course and training tests build such records, link them, read them back and remove them.
 * Most requests here carry loginUserId from the client, while whatTheAdminAddsIsItsOwn sends the
 * same kinds of requests without it.
 */
package cn.belrilia.radiationTraining.modules.admin;

import static cn.belrilia.radiationTraining.modules.admin.AdminClient.admin;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.ok;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Courses, trainings with their courses, radiation-training certificates and the urgent
 * operations of admin-web, through the running program and services.
 */
class TrainingAndCourseTest {

    static AdminClient admin;

    @BeforeAll
    static void signIn() {
        admin = admin();
        AdminClient.seedAreas();
    }

    /** a draft course of the signed-in admin, and its id */
    static long addCourse(String name) {
        // status 0 makes the course a draft. The id is then taken from the first search hit for
        // the name, so callers pass a unique name.
        ok(admin.post("/course/item/add", Map.of("loginUserId", admin.id, "name", name, "lecturer", "讲师",
                "description", "描述", "courseType", 1, "permissionType", 1, "areaId", 330000000000L, "classHour", 1, "status", 0)));
        return ok(admin.get("/course/item/search", "keyword", name)).path("data").get(0).path("id").asLong();
    }

    @Test
    void courseItemsAndGroups() {
        String name = "课程" + unique();
        long item = addCourse(name);
        // The edit keeps the draft status and changes the name and classHour, from 1 to 2. Only
        // the name is checked on the detail read.
        Map<String, Object> edit = new HashMap<>(Map.of("loginUserId", admin.id, "id", item, "name", name + "改",
                "description", "描述", "courseType", 1, "permissionType", 1, "areaId", 330000000000L, "classHour", 2, "status", 0));
        ok(admin.post("/course/item/editFullInfo", edit));
        JsonNode detail = ok(admin.get("/course/item/detail", "courseItemId", item));
        assertEquals(name + "改", detail.path("name").asText());
        // a draft can be neither enabled nor disabled
        JsonNode batch = admin.post("/course/item/edit/batchOpt", List.of(Map.of("courseItemId", item, "type", 2, "status", 0)));
        assertTrue(batch.toString().contains("为草稿无法启用禁用"), batch::toString);
        ok(admin.get("/course/item/countClassHours"));

        String groupName = "课程组" + unique();
        ok(admin.post("/course/group/add", Map.of("loginUserId", admin.id, "name", groupName, "type", 0, "trainingTargetType", "1")));
        long group = ok(admin.get("/course/group/search", "keyword", groupName)).path("data").get(0).path("id").asLong();
        // The draft course is added to the group by id list. It is removed again before the group
        // itself is deleted.
        ok(admin.post("/course/group/addItem", Map.of("loginUserId", admin.id, "groupId", group, "idList", List.of(item), "type", 0)));
        ok(admin.post("/course/group/edit", Map.of("loginUserId", admin.id, "id", group, "name", groupName + "改", "type", 0)));
        ok(admin.post("/course/group/editStatus", Map.of("loginUserId", admin.id, "id", group, "status", 0)));
        assertEquals(groupName + "改", ok(admin.get("/course/group/detail", "id", group)).path("name").asText());
        assertTrue(ok(admin.get("/course/group/getIdsAndNamesByKeyword", "keyword", groupName)).toString().contains(groupName));
        ok(admin.post("/course/group/deleteItem", Map.of("loginUserId", admin.id, "groupId", group, "itemIdList", List.of(item))));
        ok(admin.post("/course/group/delete", Map.of("id", group)));
        assertTrue(ok(admin.get("/course/group/detail", "id", group)).isNull());

        // The course is deleted only after its group is gone. A search by its name then returns an
        // empty data list.
        ok(admin.post("/course/item/edit/delete", Map.of("id", item)));
        assertEquals(0, ok(admin.get("/course/item/search", "keyword", name)).path("data").size());
    }

    /** the signed-in admin is the operator, though no request names it */
    @Test
    void whatTheAdminAddsIsItsOwn() {
        String groupName = "课程组" + unique();
        // Unlike courseItemsAndGroups, no loginUserId is sent on these group calls.
        ok(admin.post("/course/group/add", Map.of("name", groupName, "type", 0, "trainingTargetType", "1")));
        long group = ok(admin.get("/course/group/search", "keyword", groupName)).path("data").get(0).path("id").asLong();
        ok(admin.post("/course/group/edit", Map.of("id", group, "name", groupName + "改", "type", 0)));
        ok(admin.post("/course/group/delete", Map.of("id", group)));

        String stem = "我的题" + unique();
        ok(admin.post("/s/question/add", Map.of("type", 1, "stem", stem, "state", 1, "optionA", "对", "optionB", "错",
                "answer", "A", "analysis", "解析")));
        // onlySelf 1 limits the list to the admin's own questions, so exactly one match shows the
        // question was recorded under the signed-in admin.
        assertEquals(1, ok(admin.get("/s/question/list", "keyword", stem, "onlySelf", 1)).path("total").asInt());
    }

    @Test
    void trainingsAndTheirCourses() {
        String name = "培训" + unique();
        // Map.of takes at most ten pairs, so the first eight fields go into a mutable HashMap. The
        // four times and two lists are then put on it, fourteen fields in all.
        Map<String, Object> training = new HashMap<>(Map.of("trainName", name, "trainTarget", 1, "trainMode", 0,
                "trainType", "1", "trainArea", 330000000000L, "isCharge", 0, "isTestOnline", 1, "status", 1));
        training.put("signStarTime", "2026-01-01T00:00:00.000+08:00");
        training.put("signEndTime", "2036-01-01T00:00:00.000+08:00");
        training.put("trainStarTime", "2026-01-01T00:00:00.000+08:00");
        training.put("trainEndTime", "2036-01-01T00:00:00.000+08:00");
        training.put("personTypeCertificateList", List.of());
        training.put("trainIndustryList", List.of());
        // The add reply's data is the new training id itself.
        long tid = ok(admin.post("/trainingManage/train/addTrainingDetail", training)).asLong();
        JsonNode listed = ok(admin.get("/trainingManage/train/getTrainingList", "keyword", name)).path("data").get(0);
        assertEquals(tid, listed.path("id").asLong());
        assertEquals("v3.2.1.1", ok(admin.get("/trainingManage/train/getTrainingDetail", "trainingId", tid)).path("version").asText());

        // The same map, with trainingId added and a new name, becomes the update request.
        training.put("trainingId", tid);
        training.put("trainName", name + "改");
        ok(admin.post("/trainingManage/train/updateTrainingDetail", training));
        assertEquals(name + "改", ok(admin.get("/trainingManage/train/getTrainingDetail", "trainingId", tid)).path("trainName").asText());
        ok(admin.get("/trainingManage/train/getTrainChangeRecord", "tid", tid));

        // a course group of the training
        String groupName = "课程组" + unique();
        ok(admin.post("/course/group/add", Map.of("loginUserId", admin.id, "name", groupName, "type", 0, "trainingTargetType", "1")));
        long group = ok(admin.get("/course/group/search", "keyword", groupName)).path("data").get(0).path("id").asLong();
        // The training's course layout is saved as one group at index 1 with an empty course list.
        // Reading it back shows that group id in the first row.
        ok(admin.post("/trainingManage/course/saveOrUpdateNewTrainCourse", Map.of("tid", tid, "courseGroupParamList",
                List.of(Map.of("tid", tid, "groupIndex", 1, "courseGroupId", group, "courseGroupName", groupName, "isSystem", 0,
                        "courseList", List.of())))));
        JsonNode courses = ok(admin.get("/trainingManage/course/getNewTrainCourse", "trainingId", tid));
        assertEquals(group, courses.path("data").get(0).path("courseGroupId").asLong());

        ok(admin.get("/trainingManage/train/getTrainingUnitEnrollList", "trainingId", tid));
        ok(admin.get("/trainingManage/train/getTrainingPersonEnrollList", "trainingId", tid));
        // Cloning returns a new id. Removing the clone leaves exactly one training under the
        // edited name.
        long clone = ok(admin.get("/trainingManage/train/cloneTrainByTid", "tid", tid)).asLong();
        assertNotEquals(tid, clone);
        ok(admin.post("/trainingManage/train/removeBatchTrainingInfo", Map.of("trainIdList", List.of(clone))));
        assertEquals(1, ok(admin.get("/trainingManage/train/getTrainingList", "keyword", name + "改")).path("total").asInt());
    }

    @Test
    void radiationTrainingsAndUrgentOperations() {
        String name = "放射培训" + unique();
        long id = ok(admin.post("/raTuCertificate/addTraining", Map.of("name", name, "startTime", "2026-01-01T00:00:00.000+08:00",
                "endTime", "2026-02-01T00:00:00.000+08:00", "areaId", 330106000000L, "addressDetail", "报告厅"))).path("id").asLong();
        assertEquals(name, ok(admin.get("/raTuCertificate/getTrainingById", "id", id)).path("name").asText());
        assertTrue(ok(admin.get("/raTuCertificate/getTrainingList")).toString().contains(name));
        // A new radiation training has no certificates yet, so the total is 0.
        assertEquals(0, ok(admin.get("/raTuCertificate/getCertList", "trainingId", id)).path("total").asInt());
        ok(admin.post("/raTuCertificate/delTraining", Map.of("id", id)));
        // After delTraining, the name no longer appears anywhere in the list.
        assertTrue(!ok(admin.get("/raTuCertificate/getTrainingList")).toString().contains(name));

        // A wrong pwd gets an error msg instead of running the analysis.
        assertEquals("操作错误", admin.get("/urgency/analyseHSEComapnyTrain", "pwd", "wrong").path("msg").asText());
        // The same form call, with the two area ids swapped, turns the success message into the
        // area-mismatch message.
        assertEquals("全部成功", admin.postForm("/urgency/test", "trainAreaId", 330100000000L, "cAreaId", 330106001000L).path("msg").asText());
        assertEquals("公司区域与培训区域不符，无法报名",
                admin.postForm("/urgency/test", "trainAreaId", 330106001000L, "cAreaId", 330100000000L).path("msg").asText());
        // Both cache cleans are posted as empty forms and only need to succeed.
        ok(admin.postForm("/urgency/cleanAllTuCoruseIdCache"));
        ok(admin.postForm("/urgency/cleanAllBasicDirectoryCache"));
    }
}
