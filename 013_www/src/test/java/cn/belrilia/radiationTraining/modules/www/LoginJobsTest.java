/*
 * Drives the sign-in flows over HTTP against a running server, using WwwClient helpers for
 * requests, SQL and test data. The tests cover password sign-in with its picture code, token
 * refresh and password change, and a code sign-in that must create no account. They also cover
 * mailed e-mail codes for registration and password reset, the three single sign-on entries for
 * unit, hospital and organisation accounts, and the refusal of missing or forged tokens.
 * mailedCode polls a mail message list, so the e-mail test can wait several seconds for each code.
 */
package cn.belrilia.radiationTraining.modules.www;

import static cn.belrilia.radiationTraining.modules.www.WwwClient.STANDINS;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.casSign;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.failed;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.form;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.get;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.loginByPassword;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.newPhone;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.ok;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.platformCompany;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.post;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.registerPersonal;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.sql;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.token;
import static cn.belrilia.radiationTraining.modules.www.WwwClient.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * Sign-in jobs of LoginController and UserRegisterController against the running www-web.
 */
class LoginJobsTest {

    @Test
    void personalUserSignsInByPasswordRefreshesAndChangesPassword() {
        String phone = newPhone();
        JsonNode login = registerPersonal(phone);
        // registerPersonal returns a login reply, and its user must have type 1.
        assertEquals(1, login.path("principal").path("user").path("userType").asInt());
        String token = token(login);

        // a wrong password, a missing password and a wrong picture code are refused
        assertEquals("账号或密码错误，请重试！", failed(loginByPassword(phone, "wrong-pass", 1)));
        // The key was never issued, yet the reply names the missing password, so the password
        // check comes before the picture-code check.
        assertEquals("密码不能为空", failed(post("/login/password", null,
                form("username", phone, "userType", 1, "key", "k" + unique(), "vode", "x"))));
        String key = "k" + unique();
        // vcode issues a picture code under the key; its answer is not needed here because only a
        // wrong guess is sent.
        WwwClient.vcode(key);
        // The password is the registration default, characters 5 to 10 of the phone, so only the
        // code can be wrong: for 13912345678 that is 345678.
        assertEquals("验证码错误", failed(post("/login/password", null,
                form("username", phone, "password", phone.substring(5, 11), "userType", 1, "key", key, "vode", "####"))));

        // the picture code is checked without being used up, ignoring case
        String checked = "c" + unique();
        String answer = WwwClient.vcode(checked);
        // A wrong answer is a successful reply with false, not an error, so ok() passes and the
        // boolean is checked.
        assertFalse(ok(post("/login/checkVcode", null, form("key", checked, "vode", "####"))).asBoolean());
        assertTrue(ok(post("/login/checkVcode", null, form("key", checked, "vode", answer.toUpperCase()))).asBoolean());
        assertTrue(ok(post("/login/checkVcode", null, form("key", checked, "vode", answer))).asBoolean());

        // the refresh token gives a new token that opens the personal centre
        JsonNode refreshed = ok(post("/login/token/refresh", null, form("refreshToken", login.path("refreshToken").asText())));
        // A successful reply with the new token shows the server accepts the refreshed token.
        ok(WwwClient.post("/personal/uc/getPersonalInfo", refreshed.path("token").asText(), form()));

        // password change by the old password: the new one signs in, the old one no more
        assertEquals("未登录!", failed(post("/login/modifyPasswordByOldPwd", null, form("oldPassword", "a", "newPassword", "b"))));
        // New password example: for phone 13912345678, substring(7) is 5678, giving New@5678.
        ok(post("/login/modifyPasswordByOldPwd", token, form("oldPassword", phone.substring(5, 11), "newPassword", "New@" + phone.substring(7))));
        ok(loginByPassword(phone, "New@" + phone.substring(7), 1));
        // After the change, the registration password gets the same message as any wrong password.
        assertEquals("账号或密码错误，请重试！", failed(loginByPassword(phone, phone.substring(5, 11), 1)));
    }

    @Test
    void aCodeSignInWithoutASentCodeRegistersNoAccount() throws Exception {
        String phone = newPhone();
        // No code was ever sent to this new phone, so any code is reported as expired.
        assertEquals("验证码失效！", failed(post("/login/code", null, form("phone", phone, "code", "123456"))));
        // The refused code sign-in must leave no sys_user row for the phone.
        assertEquals(0L, ((Number) sql("SELECT COUNT(*) FROM sys_user WHERE phone = ?", phone)).longValue());
    }

    @Test
    void emailCodesAreSentCheckedAndChangeThePassword() throws Exception {
        String phone = newPhone();
        JsonNode login = registerPersonal(phone);
        // A fresh address per run keeps older mails for the same address out of mailedCode's
        // result.
        String email = "u" + unique() + "@example.com";

        // register code: format checked, mailed through the SMTP stand-in, checked
        assertEquals("邮箱格式错误！", failed(get("/register/code", null, "email", "not-an-email")));
        ok(get("/register/code", null, "email", email));
        String code = mailedCode(email);
        // A wrong code is a successful reply with false; the mailed code gives true.
        assertFalse(ok(post("/login/checkEmailCode", null, form("email", email, "code", "ZZZZZZ"))).asBoolean());
        assertTrue(ok(post("/login/checkEmailCode", null, form("email", email, "code", code))).asBoolean());
        // A missing code is an error whose message is exactly this text, not a false result.
        assertEquals("验证码", failed(post("/login/checkEmailCode", null, form("email", email))));

        // the address taken by the user: a second register code is refused, a password code is sent
        ok(WwwClient.postJson("/personal/uc/editUser", token(login),
                WwwClient.map("id", login.path("principal").path("user").path("id").asLong(), "email", email)));
        assertEquals("该邮箱已被其他账号注册使用！", failed(get("/register/code", null, "email", email)));
        // A password code is only sent to an address that some user holds.
        assertEquals("邮箱不存在！", failed(post("/login/sendEmailCode", null, form("email", "none" + unique() + "@example.com"))));
        ok(post("/login/sendEmailCode", null, form("email", email)));
        String resetCode = mailedCode(email);
        // The last mail may still carry the register code, so the loop polls up to 50 times at 200
        // ms, about ten seconds, until a different code arrives.
        for (int i = 0; i < 50 && resetCode.equals(code); i++) {
            Thread.sleep(200);
            resetCode = mailedCode(email);
        }
        assertEquals("验证码错误！", failed(post("/login/modifyPasswordByEmail", null,
                form("email", email, "code", "ZZZZZZ", "password", "Mail@123"))));
        // The wrong code above leaves the right one usable here.
        ok(post("/login/modifyPasswordByEmail", null, form("email", email, "code", resetCode, "password", "Mail@123")));
        // Sign-in still uses the phone; the e-mail only carried the reset code.
        ok(loginByPassword(phone, "Mail@123", 1));
        // The reset code that already changed the password is refused as expired, so a successful
        // change uses it up.
        assertEquals("验证码过期！", failed(post("/login/modifyPasswordByEmail", null,
                form("email", email, "code", resetCode, "password", "Mail@456"))));
    }

    @Test
    void singleSignOnsRegisterUnitHospitalAndOrganisationUsers() throws Exception {
        // One number n goes into every name, credit code and username, so each run works on its
        // own accounts.
        long n = unique();
        // unit (company): all fields of the unit sign
        long unit = platformCompany("SsoUnit" + n, "CC" + n, 1);
        // casSign builds the sign from key-value pairs; the reply must return the redirectUrl,
        // user type 2 and the unit's company id.
        JsonNode unitLogin = ok(post("/login/cas", null, form("sign", casSign("username", "sso" + n, "name", "SsoUnit" + n,
                "creditCode", "CC" + n, "areaId", 330106000000L, "token", unit, "isTest", 0, "redirectUrl", "/corp"))));
        assertEquals("/corp", unitLogin.path("redirectUrl").asText());
        assertEquals(2, unitLogin.path("principal").path("user").path("userType").asInt());
        assertEquals(unit, unitLogin.path("principal").path("companyInfo").path("id").asLong());

        // radiation unit (hospital) and organisation
        long ray = platformCompany("SsoRay" + n, "RC" + n, 3);
        JsonNode rayLogin = ok(post("/login/rayCas", null, form("sign", casSign("username", "ray" + n, "name", "SsoRay" + n,
                "creditCode", "RC" + n, "areaId", 330106000000L, "token", ray, "isTest", 0))));
        // The hospital entry gives user type 4 and the organisation entry type 3, as the type list
        // on User states.
        assertEquals(4, rayLogin.path("principal").path("user").path("userType").asInt());
        long org = platformCompany("SsoOrg" + n, "OC" + n, 2);
        JsonNode orgLogin = ok(post("/login/orgCas", null, form("sign", casSign("username", "org" + n, "name", "SsoOrg" + n,
                "creditCode", "OC" + n, "areaId", 330106000000L, "token", org, "isTest", 0, "superviseIsHide", 0))));
        assertEquals(3, orgLogin.path("principal").path("user").path("userType").asInt());
        // Each single sign-on gets its own token, even within one test.
        assertNotEquals(token(rayLogin), token(orgLogin));

        // a sign under another key, a sign without a required field, an expired sign, an unknown unit
        assertEquals("sign错误，解析失败！", failed(post("/login/cas", null, form("sign",
                casSign("username", "x", "key", "another-aes-key!")))));
        assertEquals("creditCode不能为空！", failed(post("/login/rayCas", null, form("sign",
                casSign("username", "ray" + n, "name", "SsoRay" + n, "areaId", 330106000000L, "token", ray)))));
        // A time 600 000 ms, ten minutes, in the past makes the sign fail its check.
        assertEquals("sign失效，验签不通过！", failed(post("/login/cas", null, form("sign", casSign("username", "sso" + n,
                "name", "SsoUnit" + n, "areaId", 330106000000L, "token", unit, "time", System.currentTimeMillis() - 600_000)))));
        // A token from unique() names no company, so the unit lookup fails.
        assertEquals("单位信息异常！单点登录失败", failed(post("/login/cas", null, form("sign", casSign("username", "none" + n,
                "name", "None" + n, "areaId", 330106000000L, "token", unique())))));
    }

    @Test
    void unauthenticatedAndForgedTokensAreRefused() {
        // With no token the reply is still a body, carrying code 401.
        JsonNode reply = post("/personal/uc/getPersonalInfo", null, form());
        assertEquals(401, reply.path("code").asInt());
        // A three-part token that this server did not issue gets the same 401.
        reply = post("/personal/uc/getPersonalInfo", "eyJhbGciOiJIUzI1NiJ9.eyJ1c2VySWQiOiIxIn0.x", form());
        assertEquals(401, reply.path("code").asInt());
        // A refresh token that is not a real one is reported as expired.
        assertEquals("refreshToken过期！", failed(post("/login/token/refresh", null, form("refreshToken", "nonsense"))));
    }

    /** the six-character code of the last mail the SMTP stand-in received for the address */
    static String mailedCode(String email) throws InterruptedException {
        // sys-service sends the mail on a worker thread
        JsonNode mails = WwwClient.JSON.createArrayNode();
        // Polls every 200 ms up to 50 times, about ten seconds, and stops at the first non-empty
        // list.
        for (int i = 0; i < 50 && mails.size() == 0; i++) {
            Thread.sleep(200);
            mails = WwwClient.body(WwwClient.REST.getForEntity(STANDINS + "/mail/messages?to=" + email, String.class));
        }
        assertTrue(mails.size() > 0, "no mail for " + email);
        // The last mail in the list is read, so the newest code for the address wins; the pattern
        // takes six capital letters or digits after the 验证码： label.
        Matcher matcher = Pattern.compile("验证码：([A-Z0-9]{6})").matcher(mails.get(mails.size() - 1).toString());
        assertTrue(matcher.find(), mails.toString());
        return matcher.group(1);
    }
}
