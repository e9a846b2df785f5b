/*
 * Drives the learner's personal-centre endpoints over HTTP through WxClient's static helpers. Each
 * test registers a fresh user with newUser and newPhone and takes its token. The steps run in a
 * fixed order because each later assertion reads server state that an earlier call left behind.
 * The first test edits profile data, then reads it back raw, masked and selectively. It ends by
 * disabling the account, so the failed login has to come last. The second test seeds a company and
 * a message through TrainingData's Dubbo services before querying them, and the third uploads
 * generated PNG images and uses them for the face check.
 */
package cn.belrilia.radiationTraining.modules.wx;

import static cn.belrilia.radiationTraining.modules.wx.WxClient.PASSWORD;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.WX;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.failed;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.form;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.get;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.login;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.map;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newIdCard;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newPhone;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newUser;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.ok;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.post;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.postJson;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.refused;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.token;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.radiationTraining.modules.sys.dto.sys.MsgDto;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IMsgProviderService;

import com.fasterxml.jackson.databind.JsonNode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;

/**
 * The personal centre and what hangs off it: PersonalCenterController, UserCompanyController,
 * MsgController, SysDesensitizationController, FileUploadController and the face check of
 * WqxxPersonalCenterController (Baidu face comparison stand-in).
 */
class PersonalJobsTest {

    @Test
    void personalDataIsEditedReadMaskedAndTheAccountCanDisableItself() {
        String phone = newPhone();
        String token = token(newUser(phone));
        // Without a token the profile read is refused, so the endpoint needs a signed-in session.
        refused(post("/personalCenter/getPersonalInfo", null, form()));

        String idcard = newIdCard();
        String email = "wx" + unique() + "@example.com";
        // The first edit leaves out idcardType and is rejected with that message. The second edit
        // adds it along with sex and email, and the save succeeds.
        assertEquals("证件类型为空", failed(postJson("/personalCenter/editUser", token, map("name", "孙八", "idcard", idcard))));
        assertEquals("保存成功！", postJson("/personalCenter/editUser", token,
                map("name", "孙八", "idcard", idcard, "idcardType", 0, "sex", 1, "email", email)).path("msg").asText());

        JsonNode info = ok(post("/personalCenter/getPersonalInfo", token, form()));
        assertEquals("孙八", info.path("name").asText());
        // The idcardType value 0 saved above comes back under this display name.
        assertEquals("中国居民身份证", info.path("idcardTypeName").asText());
        assertEquals(idcard, ok(post("/personalCenter/getPersonalInfoH5", token, form())).path("idcard").asText());
        // The wqxx variant of the same H5 read masks its fields. The name keeps only its first
        // character, and the idcard must not contain its eight middle characters (substring 6 to
        // 14), which the plain H5 read returns in full.
        JsonNode masked = ok(post("/wqxx/personalCenter/getPersonalInfoH5", token, form()));
        assertEquals("孙*", masked.path("name").asText());
        assertFalse(masked.path("idcard").asText().contains(idcard.substring(6, 14)));
        // Only the fields whose include flag is 1 are filled in. idCard is asked for, while name
        // is flagged 0 and comes back as a JSON null.
        JsonNode sensitive = ok(postJson("/personalCenter/getAcInfo", token, map("includeIdCard", 1, "includeName", 0)));
        assertEquals(idcard, sensitive.path("idCard").asText());
        assertTrue(sensitive.path("name").isNull());

        // the account disables itself and can no longer sign in
        ok(postJson("/personalCenter/forbiddenSelf", token, map()));
        // After forbiddenSelf, a fresh login with the same phone and password answers code 403, so
        // nothing using this account may follow.
        assertEquals(403, login(phone, PASSWORD).path("code").asInt());
    }

    @Test
    void companiesMessagesAndMaskedFieldClicksAreListed() {
        // The whole login response is kept because the user id is read later from its nested
        // user.user.id.
        JsonNode login = newUser(newPhone());
        String token = token(login);
        String company = "文一公司" + unique();
        // The company is created through the Dubbo providers. Its unique name makes the keyword
        // searches below match exactly one record.
        long cid = TrainingData.company(company);
        // The company search also requires a token.
        refused(get("/company/serach", null, "keyword", company));
        assertEquals(cid, ok(get("/company/serach", token, "keyword", company)).get(0).path("id").asLong());
        // A total of 1 depends on the unique suffix that unique() adds to the company name.
        assertEquals(1, ok(get("/company/serachPage", token, "keyword", company)).path("total").asInt());
        assertEquals(cid, ok(get("/company/getCompany", token, "id", cid)).path("id").asLong());

        long userId = login.path("user").path("user").path("id").asLong();
        // The message is pushed straight to this user's id through the provider, so the fresh user
        // has exactly one message.
        TrainingData.service(IMsgProviderService.class).pushMsg(new MsgDto(userId, 1, "系统维护通知" + unique()));
        JsonNode messages = ok(get("/msg/getMsgList", token, "page", 1, "limit", 10));
        assertEquals(1, messages.path("total").asInt());
        JsonNode message = messages.path("data").get(0);
        // A new message starts unread (0). readMsg with its id turns it to 1, as the next list
        // shows.
        assertEquals(0, message.path("isRead").asInt());
        ok(postJson("/msg/readMsg", token, map("idList", new long[]{message.path("id").asLong()})));
        assertEquals(1, ok(get("/msg/getMsgList", token, "page", 1, "limit", 10)).path("data").get(0).path("isRead").asInt());
        // Three message types are expected, a count that comes from the server's own data rather
        // than from this test.
        assertEquals(3, ok(post("/msg/getMsgTypeList", token, form())).size());
        // After delMsg the list total drops back to 0.
        ok(postJson("/msg/delMsg", token, map("idList", new long[]{message.path("id").asLong()})));
        assertEquals(0, ok(get("/msg/getMsgList", token, "page", 1, "limit", 10)).path("total").asInt());

        // a masked field shown in full is recorded as a click of this user
        assertEquals("脱敏字段不存在：no_such_field", failed(post("/sys/dsi/show", token, form("code", "no_such_field", "id", userId))));
        // The sys_user_phone code with the user's own id returns the phone in full, as an
        // 11-character string.
        String phone = ok(post("/sys/dsi/show", token, form("code", "sys_user_phone", "id", userId))).asText();
        assertEquals(11, phone.length());
        // The click list filters by username, which is read from the profile because the test
        // knows only the phone.
        String username = ok(post("/personalCenter/getPersonalInfo", token, form())).path("username").asText();
        JsonNode clicks = ok(postJson("/sys/dsi/list", token, map("username", username, "code", "sys_user_phone")));
        // Exactly one click is recorded, and its dataId is this user's id.
        assertEquals(1, clicks.path("total").asInt());
        assertEquals(userId, clicks.path("data").get(0).path("dataId").asLong());
    }

    @Test
    void uploadedPhotoIsTheFaceTheCheckCompares() throws IOException {
        String token = token(newUser(newPhone()));
        // This image is both the stored photo and the face that must match. A PNG built from
        // another base value gives different pixels and serves as the other face.
        byte[] face = png(0xC83232);
        JsonNode file = ok(post("/api/file/upload", token, form("file", resource(face, "face.png"))));
        assertEquals("png", file.path("fileExt").asText());
        // getFile and the check by file hash both answer without a token, and both resolve to the
        // id the upload returned.
        assertEquals(file.path("id").asLong(), ok(post("/api/file/getFile", null, form("fileId", file.path("id").asLong()))).path("id").asLong());
        assertEquals(file.path("id").asLong(), ok(post("/api/file/check/" + file.path("fileHash").asText(), null, form())).path("id").asLong());
        // A name ending in .exe is refused whatever the bytes are.
        assertEquals("不支持的文件类型！", failed(post("/api/file/upload", token, form("file", resource("plain text".getBytes(), "a.exe")))));

        // no photo yet: the check fails; with the photo, only the same face passes
        assertFalse(ok(post("/wqxx/personalCenter/faceAuth", token, form("file", resource(face, "me.png")))).asBoolean());
        // the stored file as this program serves it (the OSS folder under /oss/)
        ok(postJson("/personalCenter/editUser", token, map("name", "周九", "photoUrl", WX + "/oss/" + file.path("ossUrl").asText())));
        // The same bytes pass even when sent under another filename. A PNG built from a different
        // base value fails.
        assertTrue(ok(post("/wqxx/personalCenter/faceAuth", token, form("file", resource(face, "me.png")))).asBoolean());
        assertFalse(ok(post("/wqxx/personalCenter/faceAuth", token, form("file", resource(png(0x32C832), "other.png")))).asBoolean());
        // The plain personal-centre faceAuth gives the same results as the wqxx one against the
        // same stored photo.
        assertTrue(ok(post("/personalCenter/faceAuth", token, form("file", resource(face, "me.png")))).asBoolean());
        assertFalse(ok(post("/personalCenter/faceAuth", token, form("file", resource(png(0x32C832), "other.png")))).asBoolean());
    }

    /**
     * Builds a 16×16 RGB image where pixel (x, y) is rgb + x + 16·y, so all 256 pixels differ. For
     * example, pixel (1, 2) of 0xC83232 is 0xC83232 + 33. At most 255 is added, so the bases used
     * here stay within 24 bits.
     */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb + x + y * 16);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The PNG is written into memory and never touches the file system.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * ByteArrayResource returns no filename by default. The override supplies one, so the
     * multipart part carries the name whose extension the upload checks, as with face.png accepted
     * and a.exe refused.
     */
    private static ByteArrayResource resource(byte[] bytes, String name) {
        return new ByteArrayResource(bytes) {
            @Override
            public String getFilename() {
                return name;
            }
        };
    }
}
