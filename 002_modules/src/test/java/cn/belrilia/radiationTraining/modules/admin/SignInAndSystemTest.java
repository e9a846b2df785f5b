/*
 * Drives sign-in, token handling, refusals and the system-management screens of the admin service
 * over HTTP. It uses one admin client from admin(), with areas seeded once before any test. Where
 * a test needs rows the admin screens cannot create, it inserts them directly with sql(), using
 * ids built from a large base plus unique() so repeated runs insert distinct rows. Each test then
 * works through its endpoints in sequence: create, find the id by a unique key, change, read back
 * and delete. Refusals are read raw for their code or msg, while ok() unwraps successful replies.
 */
package cn.belrilia.radiationTraining.modules.admin;

import static cn.belrilia.radiationTraining.modules.admin.AdminClient.admin;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.anonymous;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.casSign;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.loginByCas;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.ok;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.signIn;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.sql;
import static cn.belrilia.radiationTraining.modules.admin.AdminClient.unique;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Sign-in and the system-management jobs of admin-web, through the running program and services.
 */
class SignInAndSystemTest {

    /**
     * Set once in signInAndSeedAreas and reused by every test. Its token and refreshToken feed the
     * JWT check and the refresh check.
     */
    static AdminClient admin;

    @BeforeAll
    static void signInAndSeedAreas() {
        admin = admin();
        // Seeded before any test, because several calls below send area ids and read area names
        // back.
        AdminClient.seedAreas();
    }

    @Test
    void casSignInTokenRefreshAndRouters() {
        // casSign builds a signed request for the user name and code, and loginByCas posts it. The
        // reply carries the redirect URL and the principal with its permission set.
        JsonNode login = ok(loginByCas(casSign("zjs001", "1001")));
        assertEquals("/", login.path("redirectUrl").asText());
        assertTrue(login.path("principal").path("permissionsSet").toString().contains("sys:user:admin:edit"));
        // the token is a JWT of this admin
        assertTrue(ok(admin.get("/sys/jwt/deJwt", "jwt", admin.token)).asText().contains("username:zjs001"));

        // The refresh goes through an anonymous client, with the refresh token as its only form
        // field. The new token is put on a copy of the client through withToken, and that copy
        // must then reach a protected list.
        JsonNode refreshed = ok(anonymous().postForm("/login/token/refresh", "refreshToken", admin.refreshToken));
        AdminClient renewed = admin.withToken(refreshed.path("token").asText());
        ok(renewed.get("/sys/admin/getUserList"));

        JsonNode routers = ok(admin.get("/login/getRouters"));
        // The router tree must be non-empty, with children on its first node. The supplier builds
        // the tree's text only if the assertion fails.
        assertTrue(routers.size() > 0 && routers.get(0).has("children"), routers::toString);
    }

    @Test
    void refusals() {
        // no token: the filter ends the call with 401
        assertEquals(401, anonymous().get("/sys/admin/getUserList").path("code").asInt());
        // a token that is no JWT of a signed-in admin
        assertEquals(401, admin.withToken("not-a-jwt").get("/sys/admin/getUserList").path("code").asInt());
        // signs: too old, made with another key, of an unknown organisation user
        assertTrue(loginByCas(casSign("zjs001", "1001", "time", "1000")).path("msg").asText().contains("sign失效"));
        // Each of these sign checks passes casSign an extra name and value that replaces one input
        // of the signature. None of them succeed, so msg and code are read raw.
        assertTrue(loginByCas(casSign("zjs001", "1001", "key", "another-key-0123")).path("msg").asText().contains("sign错误"));
        // An unknown user with a well-formed sign is refused with 403, unlike the 401 given for a
        // missing or bad token.
        assertEquals(403, loginByCas(casSign("nobody", "999999")).path("code").asInt());
        // a view-only admin may not add admins
        AdminClient viewer = signIn("xihu01", "1002");
        // Signing in as xihu01 gives a second client. Its add attempt comes back with code 401 and
        // a no-permission msg, not 403.
        JsonNode refused = viewer.post("/sys/admin/addUser", Map.of("username", "v" + unique()));
        assertEquals(401, refused.path("code").asInt(), refused::toString);
        assertEquals("没有权限", refused.path("msg").asText());
        // the code's own checks answer their message
        long training = ok(admin.post("/raTuCertificate/addTraining", Map.of("name", "空培训" + unique(), "startTime",
                "2026-01-01T00:00:00.000+08:00", "endTime", "2026-02-01T00:00:00.000+08:00", "areaId", 330106000000L))).path("id").asLong();
        // The training's id comes straight from the add reply. Submitting that training with no
        // people added is refused with the service's own message.
        assertEquals("请添加培训人员信息！", admin.post("/raTuCertificate/submit", Map.of("id", training)).path("msg").asText());
        // a required field missing
        JsonNode missing = admin.post("/v3/sys/companyUser/save", Map.of("name", "单位" + unique()));
        assertTrue(missing.path("msg").asText().contains("统一社会信用代码不能为空"), missing::toString);
        // The missing parameter here is tableName on a GET. The same endpoint succeeds later in
        // logsDesensitizationAndCaches when tableName is given.
        assertTrue(admin.get("/sys/changeLog/getColumnList").path("msg").asText().contains("tableName不能为空"));
    }

    @Test
    void adminsAndRoles() {
        // unique() keeps the username new on each run, so the keyword search below finds only this
        // admin.
        String username = "a" + unique();
        ok(admin.post("/sys/admin/addUser", Map.of("username", username, "name", "测试管理员", "mobile", "13900000000",
                "areaId", 330100000000L)));
        JsonNode added = ok(admin.get("/sys/admin/getUserList", "keyword", username)).path("data").get(0);
        long id = added.path("id").asLong();
        ok(admin.post("/sys/admin/saveUser", Map.of("id", id, "name", "改名", "areaId", 330100000000L)));
        // idList is sent as a long array. Both the forbid call and the password reset act on that
        // list, and the reset's reply data is the new password.
        ok(admin.post("/sys/admin/forbiddenAdmin", Map.of("idList", new long[]{id}, "isForbidden", 1)));
        assertEquals("Zjs@2022", ok(admin.post("/sys/admin/resetPassword", Map.of("idList", new long[]{id}))).asText());
        JsonNode changed = ok(admin.get("/sys/admin/getUser", "userId", id));
        assertEquals("改名", changed.path("name").asText());
        assertEquals(1, changed.path("isForbidden").asInt());
        // After deletion, getUser still succeeds but returns JSON null data.
        ok(admin.post("/sys/admin/del", Map.of("id", id)));
        assertTrue(ok(admin.get("/sys/admin/getUser", "userId", id)).isNull());

        // two permissions of the tree: the view and edit of courses, under courses
        JsonNode courses = null;
        // The permission tree is scanned two levels deep, and the last child whose spKey matches
        // is kept. If none matches, courses stays null and the next line fails.
        for (JsonNode node : ok(admin.get("/sys/role/getPermissionList"))) {
            for (JsonNode child : node.path("children")) {
                courses = "training.course".equals(child.path("spKey").asText()) ? child : courses;
            }
        }
        assertEquals(2, courses.path("children").size());
        // The two child permission ids of the course node become the new role's permission set.
        long[] perms = {courses.path("children").get(0).path("id").asLong(), courses.path("children").get(1).path("id").asLong()};
        String role = "r" + unique();
        ok(admin.post("/sys/role/saveRole", Map.of("srName", role, "srKey", role, "permIds", perms)));
        long roleId = ok(admin.get("/sys/role/getRoleList", "keyword", role)).path("data").get(0).path("id").asLong();
        assertEquals(2, ok(admin.get("/sys/role/getRole", "id", roleId)).path("permIds").size());
        // Sending an id makes saveRole update the existing role instead of adding one. srKey stays
        // the same and only srName changes.
        ok(admin.post("/sys/role/saveRole", Map.of("id", roleId, "srName", role + "x", "srKey", role, "permIds", perms)));
        assertEquals(role + "x", ok(admin.get("/sys/role/getRole", "id", roleId)).path("srName").asText());
        assertTrue(ok(admin.get("/sys/role/getChooseRoleList")).toString().contains(role));
        ok(admin.post("/sys/role/del", Map.of("id", roleId)));
        assertTrue(ok(admin.get("/sys/role/getRole", "id", roleId)).isNull());
    }

    @Test
    void usersCompaniesIndustriesAndAreas() {
        // a learner as the mini-program registers one
        long n = unique();
        long userId = 7_000_000_000_000L + n;
        // The phone is 139 followed by n mod 100000000, without padding. For example, n =
        // 123456789012 gives 13956789012.
        sql("INSERT INTO sys_user (id, username, phone, name, user_type, resource, area_id) VALUES (?, ?, ?, ?, 1, 1, 330106001000)",
                userId, "u" + n, "139" + n % 100_000_000L, "学员" + n);
        assertEquals(userId, ok(admin.get("/sys/user/getUserList", "keyword", "u" + n)).path("data").get(0).path("id").asLong());
        ok(admin.post("/sys/user/saveUser", Map.of("id", userId, "name", "改名" + n)));
        ok(admin.post("/sys/user/forbiddenAdmin", Map.of("idList", new long[]{userId}, "isForbidden", 1)));
        JsonNode user = ok(admin.get("/sys/user/getUser", "userId", userId));
        assertEquals("改名" + n, user.path("name").asText());
        assertEquals(1, user.path("isForbidden").asInt());
        ok(admin.get("/sys/user/getTrainingList", "uid", userId));
        // only the specified super user may delete learners
        assertEquals("无删除权限", admin.post("/sys/user/del", Map.of("idList", new long[]{userId})).path("msg").asText());

        // a company with its account, kept by the supervision platform (maker stand-in)
        String name = "测试单位" + n;
        // Saving a company returns its account's initial password as data. The credit code gets n
        // appended, so it is unique per run as well.
        assertEquals("Zyj@2022", ok(admin.post("/v3/sys/companyUser/save", Map.of("name", name, "unifiedSocialCc", "9133" + n,
                "areaDetailId", 330106001000L, "belongType", 1, "industryCategory", 1))).asText());
        JsonNode company = ok(admin.get("/v3/sys/companyUser/getList", "name", name)).path("data").get(0);
        long cid = company.path("id").asLong();
        ok(admin.post("/v3/sys/companyUser/updateResource", Map.of("id", cid, "name", name + "改", "unifiedSocialCc", "9133" + n,
                "areaDetailId", 330106001000L, "belongType", 1, "industryCategory", 1)));
        // changeBusinessState is posted as a form, unlike most calls here. The list read
        // afterwards must show businessState 2.
        ok(admin.postForm("/v3/sys/companyUser/changeBusinessState", "id", cid, "businessState", 2));
        // The 0 in the path selects the action for the listed companies, whose ids travel in the
        // JSON body.
        ok(admin.post("/v3/sys/companyUser/enableOrDisable/0", Map.of("idList", new long[]{cid})));
        // The reset targets the account's userId taken from the list row, not the company id.
        assertEquals("Zyj@2022", ok(admin.postForm("/v3/sys/companyUser/resetPassword", "userId", company.path("userId").asLong())).asText());
        JsonNode changed = ok(admin.get("/v3/sys/companyUser/getList", "name", name)).path("data").get(0);
        assertEquals(name + "改", changed.path("name").asText());
        assertEquals(2, changed.path("businessState").asInt());
        assertTrue(ok(admin.get("/v3/sys/companyUser/getListCount")).asLong() > 0);
        ok(admin.post("/v3/sys/companyUser/delCompany", Map.of("idList", new long[]{cid})));
        // After delCompany, a search by the original name returns an empty data list.
        assertEquals(0, ok(admin.get("/v3/sys/companyUser/getList", "name", name)).path("data").size());

        ok(admin.get("/sys/corp/getUserList"));
        ok(admin.get("/sys/company/getCompanyList"));
        ok(admin.get("/sys/company/getFeedBackList"));
        // radiation-health hospitals (maker stand-in) and their accounts
        assertTrue(ok(admin.get("/rho/company/getUserList", "areaId", 330106000000L)).path("total").asInt() > 0);
        // The hospital-account reset for id 6001 answers with the password as data, compared as
        // text.
        assertEquals("Zyj@2022", ok(admin.post("/rho/company/resetPassword", Map.of("id", 6001))).asText());

        assertTrue(ok(admin.get("/sys/industry/getByPid", "pid", 0)).size() > 0);
        // The first root of the area tree must be at level 0. The next two lines read the names of
        // seeded areas.
        assertEquals(0, ok(admin.get("/api/area/getAreaTreeList")).get(0).path("areaLevel").asInt());
        assertEquals("杭州市", ok(admin.get("/api/area/getAreaList", "pid", 330000000000L)).get(0).path("name").asText());
        assertEquals("西湖区", ok(admin.get("/api/area/getArea", "id", 330106001000L)).path("areaName").asText());
    }

    @Test
    void contentSettingsAndAppVersions() {
        long n = unique();
        sql("INSERT INTO sys_article (id, type, title, content, state, release_date) VALUES (?, '1', ?, '正文', 1, NOW())",
                n, "文章" + n);
        assertTrue(ok(admin.get("/web/article/getArticleList", "keyword", "文章" + n)).toString().contains("文章" + n));
        assertEquals("文章" + n, ok(admin.get("/web/article/getArticle", "id", n)).path("title").asText());
        ok(admin.get("/web/about/getAbout"));

        ok(admin.post("/sys/setting/saveSetting", Map.of("code", "s" + n, "name", "设置", "value", "v1")));
        assertTrue(ok(admin.get("/sys/setting/getSettingListData", "limit", 1000)).toString().contains("s" + n));

        ok(admin.post("/sys/param/saveParam", Map.of("name", "参数" + n, "desc", "说明", "isDefault", 0)));
        JsonNode param = null;
        for (JsonNode one : ok(admin.get("/sys/param/getParamList"))) {
            if (one.path("name").asText().equals("参数" + n)) {
                param = one;
            }
        }
        assertTrue(param != null);
        long paramId = param.path("id").asLong();
        ok(admin.post("/sys/param/forbiddenParam", Map.of("idList", new long[]{paramId}, "isForbidden", 1)));
        assertEquals(1, ok(admin.get("/sys/param/getParamListData", "limit", 1000)).findParents("id").stream()
                .filter(one -> one.path("id").asLong() == paramId).findFirst().orElseThrow().path("isForbidden").asInt());
        ok(admin.post("/sys/param/del", Map.of("idList", new long[]{paramId})));

        int x = (int) (n % 1000);
        String version = "9." + x + ".1";
        ok(admin.post("/sys/app/edit", Map.of("version", version, "versionX", 9, "versionY", x, "versionZ", 1, "type", 2,
                "content", "测试版本", "ifShow", 1, "updateType", 1, "url", "http://127.0.0.1/app.apk")));
        long versionId = ok(admin.get("/api/app/current", "version", version, "type", 2)).path("id").asLong();
        assertTrue(ok(admin.get("/api/app/search", "type", 2, "limit", 1000)).toString().contains(version));
        ok(admin.get("/api/app/newest", "type", 2));
        ok(admin.post("/api/app/check", Map.of("version", version, "type", 2)));
        ok(admin.postForm("/sys/app/delete?id=" + versionId));
        assertTrue(ok(admin.get("/api/app/current", "version", version, "type", 2)).isNull());
    }

    @Test
    void logsDesensitizationAndCaches() throws InterruptedException {
        // the sign-in of this run is in the operation log of the admin's area (written after the reply)
        JsonNode logs = ok(admin.get("/sys/log/getLogListData", "type", 1));
        // The log entry is written after the sign-in reply, so the list is polled up to 20 more
        // times, 250 ms apart, which is about five seconds, while its total is still 0.
        for (int i = 0; i < 20 && logs.path("total").asInt() == 0; i++) {
            Thread.sleep(250);
            logs = ok(admin.get("/sys/log/getLogListData", "type", 1));
        }
        assertTrue(logs.toString().contains("单点登录"), logs::toString);
        assertTrue(ok(admin.get("/sys/log/getLogTypeList")).size() > 0);
        ok(admin.get("/sys/changeLog/getLogList", "tableName", "training"));
        ok(admin.get("/sys/changeLog/getColumnList", "tableName", "training"));
        ok(admin.get("/sys/operation/file/getFilesByUrlAndType", "url", "/sys/admin"));

        // showing a masked field is recorded as a click
        long n = unique();
        long userId = 7_100_000_000_000L + n;
        // The phone is 138 followed by the last eight digits of n, zero-padded, so for
        // non-negative n it has eleven digits. For example, n = 42 gives 13800000042.
        String phone = "138" + String.format("%08d", n % 100_000_000L);
        sql("INSERT INTO sys_user (id, username, phone, user_type, resource) VALUES (?, ?, ?, 1, 1)", userId, "d" + n, phone);
        // show returns the unmasked phone for the field code and row id. The click list for that
        // code must then be non-empty.
        assertEquals(phone, ok(admin.postForm("/sys/dsi/show", "code", "sys_user_phone", "id", userId)).asText());
        assertTrue(ok(admin.post("/sys/dsi/list", Map.of("code", "sys_user_phone"))).path("total").asInt() > 0);

        // Called without type, the cache call is refused with a parameter message. With type 1 and
        // a test-only key, it succeeds.
        assertEquals("参数数不得为空", admin.get("/cache/cleanByKey", "key", "x").path("msg").asText());
        ok(admin.get("/cache/cleanByKey", "key", "ADMIN-TEST:" + n, "type", 1));
        ok(admin.get("/cache/clean"));
        ok(admin.get("/cache/cleanStudiedRecord"));
        ok(admin.post("/nosql/set/instructions", Map.of("tip", "考试须知")));
    }

    @Test
    void fileUploadServesTheFile() {
        byte[] png = AdminClient.png();
        // The bytes from AdminClient.png() are posted as a file named t.png. The reply gives the
        // stored id and the full URL.
        JsonNode file = ok(admin.upload("/api/file/upload", "t.png", png));
        long id = file.path("id").asLong();
        String url = file.path("fullOssUrl").asText();
        // The served URL must lie under the admin base's /oss/ path, and an anonymous raw fetch of
        // it must return exactly the uploaded bytes.
        assertTrue(url.startsWith(AdminClient.ADMIN + "/oss/"), url);
        assertArrayEquals(png, anonymous().raw(url).getBody());

        assertEquals(url, ok(admin.postForm("/api/file/getFileUrl", "fileId", id)).asText());
        assertEquals(id, ok(admin.postForm("/api/file/getFile", "fileId", id)).path("id").asLong());
        // A single id sent as a string yields a list of one file.
        assertEquals(1, ok(admin.postForm("/api/file/getFileList", "fileIds", String.valueOf(id))).size());
        assertEquals(url, ok(admin.get("/sys/company/getOssUrl", "id", id)).asText());
        // the same bytes again: the stored record, no second copy
        assertEquals(id, ok(admin.upload("/api/file/upload", "again.png", png)).path("id").asLong());
        // A .txt name is refused with the unsupported-type message, read raw because ok would
        // fail.
        assertEquals("不支持的文件类型！", admin.upload("/api/file/upload", "t.txt", "plain text".getBytes(StandardCharsets.UTF_8))
                .path("msg").asText());
    }
}
