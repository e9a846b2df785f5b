/*
 * Runs the account flows end to end over HTTP against a running wx-web through the WxClient
 * helpers: sign-up with an SMS code, password sign-in and token refresh, password change and
 * reset, mailed email codes, and sign-in from a ZLB ticket. Each test makes a new phone, email or
 * id number, so runs do not clash over data left by earlier ones. Passwords and codes are
 * RSA-encrypted with a public key fetched for the form, and that key's uuid is sent alongside.
 */
package cn.belrilia.radiationTraining.modules.wx;

import static cn.belrilia.radiationTraining.modules.wx.WxClient.PASSWORD;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.REST;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.STANDINS;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.body;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.failed;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.form;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.login;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.mailCode;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.map;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newIdCard;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newPhone;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newUser;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.ok;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.post;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.postJson;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.publicKey;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.refused;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.rsa;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.smsCode;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.token;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * Sign-up and sign-in jobs: UserRegisterController, LoginController, PasswordOnlineController,
 * PasswordUnOnlineController and ZlbLoginController against the running wx-web.
 */
class AccountJobsTest {

    @Test
    void registeredUserSignsInRefreshesAndChangesAndResetsThePassword() {
        String phone = newPhone();
        // checkUsername answers true while the phone is free and false once it is registered,
        // which the check after sign-up relies on.
        assertTrue(ok(postJson("/register/checkUsername", null, map("phone", phone))).asBoolean());
        // the register code is checked, and every required field is asked for
        assertTrue(ok(postJson("/register/sendMobileCode/Register", null, map("phone", phone))).asBoolean());
        // The count argument is 1 here and 2 for the reset code of the same phone later, following
        // the order of messages sent to it.
        String code = smsCode(phone, 1);
        String[] key = publicKey();
        // The wrong-code and missing-code requests use the same key and uuid as the accepted
        // sign-up below. The test therefore expects a refused sign-up to leave that key usable.
        assertEquals("验证码错误！", failed(postJson("/register/user/p", null,
                map("phone", phone, "password", rsa(key[1], PASSWORD), "vcode", "WRONG1", "uuid", key[0]))));
        assertEquals("vcode不能为空！", failed(postJson("/register/user/p", null,
                map("phone", phone, "password", rsa(key[1], PASSWORD), "uuid", key[0]))));
        ok(postJson("/register/user/p", null, map("phone", phone, "password", rsa(key[1], PASSWORD), "vcode", code, "uuid", key[0])));
        assertFalse(ok(postJson("/register/checkUsername", null, map("phone", phone))).asBoolean());

        // password sign-in: a wrong password and a missing picture code are refused
        JsonNode login = ok(login(phone, PASSWORD));
        // The returned phone is masked as the first three and last four digits around four
        // asterisks. For example, 12345678901 becomes 123****8901.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), login.path("user").path("user").path("phone").asText());
        // A wrong password does not produce an error message. It produces a body whose code is
        // 403.
        assertEquals(403, login(phone, "Wrong@2024").path("code").asInt());
        String[] form = publicKey();
        assertEquals("登录失败！", failed(postJson("/login/web/password", null,
                map("username", phone, "password", rsa(form[1], PASSWORD), "uuid", form[0], "key", "k" + unique()))));

        // the refresh token gives a token that opens the signed-in pages; without one they answer 401
        JsonNode refreshed = ok(post("/login/token/refresh", null, form("refreshToken", login.path("refreshToken").asText())));
        ok(post("/personalCenter/getPersonalInfo", refreshed.path("token").asText(), form()));
        refused(post("/personalCenter/getPersonalInfo", null, form()));

        // change by the old password (signed in)
        refused(postJson("/pw/modifyPassword", null, map("uuid", "u")));
        String[] change = publicKey();
        // With a uuid but neither password, the change is refused before any password is checked.
        assertEquals("信息错误！", failed(postJson("/pw/modifyPassword", token(login), map("uuid", change[0]))));
        assertEquals("校验不通过！", failed(postJson("/pw/modifyPassword", token(login), map("uuid", change[0],
                "oldPassword", rsa(change[1], "Wrong@2024"), "newPassword", rsa(change[1], "Next@2024")))));
        // A new key is fetched after the refused change, unlike at sign-up, so this step does not
        // depend on a key outliving a failed check.
        change = publicKey();
        ok(postJson("/pw/modifyPassword", token(login), map("uuid", change[0],
                "oldPassword", rsa(change[1], PASSWORD), "newPassword", rsa(change[1], "Next@2024"))));
        ok(login(phone, "Next@2024"));
        // After the change, the old password gets 403 like any wrong password.
        assertEquals(403, login(phone, PASSWORD).path("code").asInt());

        // reset by a phone code (not signed in)
        assertTrue(ok(postJson("/uno/pw/un/sendMobileCode/md", null, map("phone", phone))).asBoolean());
        String resetCode = smsCode(phone, 2);
        String[] reset = publicKey();
        // The code is encrypted the same way as the new password. A wrong code is refused with the
        // same message as a wrong old password.
        assertEquals("校验不通过！", failed(postJson("/uno/pw/un/modifyPassword", null, map("uuid", reset[0], "phone", phone,
                "code", rsa(reset[1], "XXXXXX"), "newPassword", rsa(reset[1], "Reset@2024")))));
        reset = publicKey();
        ok(postJson("/uno/pw/un/modifyPassword", null, map("uuid", reset[0], "phone", phone,
                "code", rsa(reset[1], resetCode), "newPassword", rsa(reset[1], "Reset@2024"))));
        ok(login(phone, "Reset@2024"));
    }

    @Test
    void emailCodeIsMailedAndCheckedAndRepeatedSendsAreLimited() {
        JsonNode login = newUser(newPhone());
        String email = "wx" + unique() + "@example.com";
        // Codes are mailed only to an address already on an account. Sending therefore fails
        // first, and then editUser puts the address on the new user.
        assertEquals("邮箱不存在！", failed(post("/login/sendEmailCode", null, form("email", email))));
        ok(postJson("/personalCenter/editUser", token(login), map("name", "赵六", "email", email)));

        // clientAddress is static and shared by all calls. A per-run value keeps earlier runs out
        // of the one-a-minute limit, and the finally block clears it so later requests do not
        // inherit it. unique() % 250 keeps the third part between 0 and 249.
        WxClient.clientAddress = "10.200." + unique() % 250 + ".1";
        try {
            assertTrue(ok(post("/login/sendEmailCode", null, form("email", email))).asBoolean());
            // one code a minute from one address
            assertEquals("请1分钟后重试", failed(post("/login/sendEmailCode", null, form("email", email))));
        } finally {
            WxClient.clientAddress = null;
        }
        String code = mailCode(email, 1);
        // A wrong code answers false in a successful reply, while a missing code is an error whose
        // message is checked below.
        assertFalse(ok(post("/login/checkEmailCode", null, form("email", email, "code", "ZZZZZZ"))).asBoolean());
        assertTrue(ok(post("/login/checkEmailCode", null, form("email", email, "code", code))).asBoolean());
        assertEquals("验证码", failed(post("/login/checkEmailCode", null, form("email", email))));
    }

    @Test
    void zlbPersonSignsInThroughTheTicketOfTheSignOnStandIn() {
        String phone = newPhone();
        String idNo = newIdCard();
        // The STANDINS service issues the ticket for a person with the given name, id number and
        // phone. Its reply also carries the userId that the login must return.
        JsonNode ticket = body(REST.postForEntity(STANDINS + "/zlb/tickets", map("userName", "钱七", "idNo", idNo,
                "idType", "ID_CARD", "gender", "MALE", "phone", phone), String.class));
        assertEquals("获取用户信息失败，请稍后再试！", failed(post("/login/getZlbUserInfo", null,
                form("ticket", "ST-unknown", "appId", "wx-test"))));
        JsonNode zlbUser = ok(post("/login/getZlbUserInfo", null, form("ticket", ticket.path("ticket").asText(), "appId", "wx-test")));
        assertEquals("PERSON", zlbUser.path("userType").asText());

        assertEquals("zlbUserId不能为空", failed(post("/login/zlb/v2", null, form("userType", "PERSON"))));
        JsonNode login = ok(post("/login/zlb/v2", null, form("zlbUserId", zlbUser.path("zlbUserId").asText(),
                "userType", "PERSON", "areaIdStr", "330106")));
        assertEquals(ticket.path("userId").asText(), login.path("zlbUserId").asText());
        // the account was made from the ZLB person and is the one signed in
        JsonNode me = ok(post("/personalCenter/getPersonalInfo", token(login), form()));
        assertEquals(idNo, me.path("idcard").asText());
        assertEquals("钱七", me.path("name").asText());
        // sex 1 is what the person's MALE gender becomes on the account.
        assertEquals(1, me.path("sex").asInt());
    }
}
