package cn.belrilia.radiationTraining.modules.www;

import static cn.belrilia.radiationTraining.modules.www.WwwClient.failed;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.form;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.get;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.newPhone;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.ok;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.post;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.postJson;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.redis;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.registerPersonal;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.sql;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.token;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.radiationTraining.core.framework.RedisKey;

import com.fasterxml.jackson.databind.JsonNode;

import io.lettuce.core.ScoredValue;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;

/**
 * Public data and tools of the website (Api*, Area, Data, Article, About, pressure test, file
 * upload, operation files, masked-field clicks) against the running www-web.
 */
class PublicJobsTest {

    @Test
    void publicDataIsServedWithoutSignIn() throws SQLException {
        assertTrue(ok(get("/api/area/getAreaList", null)).isArray());
        assertTrue(ok(get("/api/area/getAreaTreeList", null, "id", 330000000000L)).isArray());
        ok(get("/api/area/getArea", null, "id", 330106000000L));
        assertTrue(ok(get("/api/sysParam/getParamListData", null, "page", 1, "limit", 10)).has("total"));
        assertTrue(ok(get("/api/risk/query", null, "page", 1, "limit", 10)).has("total"));
        assertTrue(ok(get("/api/risk/queryTree", null)).isArray());
        assertTrue(ok(get("/api/setting/getSettingList", null)).isArray());
        ok(get("/api/setting/getSetting", null, "code", "none"));
        assertTrue(ok(get("/api/setting/getSettingByType", null, "type", "1")).isArray());
        assertTrue(ok(get("/api/train/getTrainingList", null, "page", 1, "limit", 10)).has("total"));
        assertTrue(ok(get("/api/train/getTrainingWorkType", null)).isArray());
        assertTrue(ok(get("/api/article/getHomeArticleList", null)).isArray());
        ok(get("/api/article/getHomeArticleList2", null));
        assertTrue(ok(get("/api/article/getTopArticleList", null)).isArray());
        assertTrue(ok(get("/api/article/getArticleList", null, "type", 1, "page", 1, "limit", 10)).has("total"));
        ok(get("/api/about/getAbout", null));
        // each view of a listed article counts, also when its detail comes from the cache
        long articleId = unique();
        sql("INSERT INTO sys_article (id, type, title, content, state, is_valid) VALUES (?, '1', ?, '正文', 2, 1)", articleId, "资讯" + articleId);
        double views = articleViews();
        assertEquals("资讯" + articleId, ok(get("/api/article/getArticle", null, "id", articleId)).path("title").asText());
        ok(get("/api/article/getArticle", null, "id", articleId));
        assertEquals(views + 2, articleViews());
        ok(postJson("/api/company/feedback", null, WwwClient.map("cid", unique(), "type", "1", "contactWay", "13900000000", "content", "public feedback " + unique())));
    }

    @Test
    void signedInToolsUploadsAndMaskedFields() {
        String phone = newPhone();
        JsonNode login = registerPersonal(phone);
        String token = token(login);
        long userId = login.path("principal").path("user").path("id").asLong();

        // the page package counts the caller's unread messages from the token
        assertEquals(0, ok(get("/api/data/getPackage", token)).path("unReadNum").asInt());
        assertEquals("请用测试账号生成token压力测试！", failed(post("/sys/pressureTerst/v1", token, form())));

        // upload: needs sign-in, refuses other types, stores once per content
        assertEquals(401, post("/api/file/upload", null, form("file", file("a.txt", "x"))).path("code").asInt());
        assertEquals("不支持的文件类型！", failed(post("/api/file/upload", token, form("file", file("a.exe", "MZ\u0090\u0000")))));
        // a PNG (the type is read from the content) of unique bytes
        String png = "\u0089PNG\r\n\u001a\n" + unique();
        JsonNode stored = ok(post("/api/file/upload", token, form("file", file("note.png", png))));
        long fileId = stored.path("id").asLong();
        assertEquals("文件上传成功(hash值存在)！", post("/api/file/upload", token, form("file", file("again.png", png))).path("msg").asText());
        assertEquals("note.png", ok(post("/api/file/getFile", null, form("fileId", fileId))).path("fileName").asText());
        assertTrue(ok(post("/api/file/getFileUrl", null, form("fileId", fileId))).asText().contains("/oss/"));
        assertEquals(1, ok(post("/api/file/getFileList", null, form("fileIds", String.valueOf(fileId)))).size());
        assertEquals("没有该id的文件！", post("/api/file/getFile", null, form("fileId", unique())).path("msg").asText());

        // operation files of a page, and a masked field shown once and listed as a click
        ok(get("/sys/operation/file/getFilesByUrlAndType", token, "url", "/personal"));
        assertEquals(phone, ok(post("/sys/dsi/show", token, form("code", "sys_user_phone", "id", userId))).asText());
        assertEquals("id不能为空", failed(post("/sys/dsi/show", token, form("code", "sys_user_phone"))));
        JsonNode clicks = ok(postJson("/sys/dsi/list", token, WwwClient.map("code", "sys_user_phone", "page", 1, "limit", 50)));
        assertTrue(clicks.path("total").asInt() > 0, clicks.toString());
    }

    static ByteArrayResource file(String name, String content) {
        return new ByteArrayResource(content.getBytes(StandardCharsets.ISO_8859_1)) {
            @Override
            public String getFilename() {
                return name;
            }
        };
    }

    /** the views of all articles, as www-web counts them in Redis */
    private static double articleViews() {
        return Double.parseDouble(redis(redis -> String.valueOf(redis.zrangeWithScores(RedisKey.ARTICLE_CLICK_KEY, 0, -1)
                .stream().mapToDouble(ScoredValue::getScore).sum())));
    }
}
