/*
 * Unit tests for framework helpers that run without the application: field checks, JWT signing and
 * expiry, specified-user matching through a small Spring context, area levels, list paging in
 * LayuiGridData, and AES, RSA and password-hash round trips.
 */
package cn.belrilia.radiationTraining.core.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.framework.core.utils.SpringUtils;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.AccountUtil;
import cn.belrilia.radiationTraining.core.framework.utils.AesUtil;
import cn.belrilia.radiationTraining.core.framework.utils.CommonsUtils;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;
import cn.belrilia.radiationTraining.core.framework.utils.RsaUtil;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.smarthse.framework.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;

class FrameworkRulesTest {

    @Test
    void fieldCheckRefusesNullBlankAndEmptyFields() {
        PageParam param = new PageParam();
        param.setKeyword("x");
        param.setAreaIdList(Collections.singletonList(1L));
        // Both fields are filled, so no exception is expected.
        FieldCheckUtils.checkEmptyFields(param, "keyword", "areaIdList");

        param.setKeyword("  ");
        // Strings are checked with isBlank, so whitespace alone counts as empty, and the message
        // names the field.
        ServiceException blank = assertThrows(ServiceException.class, () -> FieldCheckUtils.checkEmptyFields(param, "keyword"));
        assertTrue(blank.getMessage().contains("keyword"));
        param.setAreaIdList(Collections.emptyList());
        // An empty list counts as empty, just like null.
        assertThrows(ServiceException.class, () -> FieldCheckUtils.checkEmptyFields(param, "areaIdList"));
        // areaId was never set, so its null value is refused.
        assertThrows(ServiceException.class, () -> FieldCheckUtils.checkEmptyFields(param, "areaId"));
    }

    @Test
    void jwtIsVerifiedOnlyWithItsSecretAndUntilItExpires() {
        // The token carries every claim and lives for 60000 milliseconds.
        String token = JwtUtil.createToken("zhangsan", 42L, "张三", "127.0.0.1", "secret-1", 60_000L);
        assertTrue(JwtUtil.verify(token, "secret-1"));
        // A different secret fails the HS256 signature check.
        assertFalse(JwtUtil.verify(token, "secret-2"));
        assertFalse(JwtUtil.isTokenExpired(token));
        // The id comes back as Long 42 although it is stored as text.
        assertEquals(42L, JwtUtil.getUserId(token));
        assertEquals("zhangsan", JwtUtil.getUsername(token));
        assertEquals("127.0.0.1", JwtUtil.getIP(token));

        // A lifetime of -60000 milliseconds puts exp one minute in the past. The four-argument
        // form leaves out name and ip.
        String expired = JwtUtil.createToken("zhangsan", 42L, "secret-1", -60_000L);
        assertTrue(JwtUtil.isTokenExpired(expired));
        // verify fails on expiry even with the right secret.
        assertFalse(JwtUtil.verify(expired, "secret-1"));
    }

    @Test
    void specifiedUsersAreMatchedWithoutCase() {
        // A minimal Spring context holding only SysProperties and SpringUtils is enough for the
        // AccountUtil checks below.
        GenericApplicationContext context = new GenericApplicationContext();
        SysProperties properties = new SysProperties();
        // A comma-separated list; the assertions expect matching to ignore case.
        properties.setSpecifiedUser("Admin,root");
        context.registerBean(SysProperties.class, () -> properties);
        context.registerBean(SpringUtils.class);
        context.refresh();
        try {
            assertTrue(AccountUtil.isSpecifiedUserName("admin"));
            assertTrue(AccountUtil.isSpecifiedUserName("ROOT"));
            assertFalse(AccountUtil.isSpecifiedUserName("guest"));
            // An empty name matches nothing.
            assertFalse(AccountUtil.isSpecifiedUserName(""));
            // The same properties object is changed after refresh, so the next assertion passes
            // only if each call reads the current setting.
            properties.setSpecifiedUser(null);
            assertFalse(AccountUtil.isSpecifiedUserName("admin"));
        } finally {
            // The context is closed in finally, so it is released even when an assertion fails.
            context.close();
        }
    }

    @Test
    void areaLevelFollowsTheFilledDigits() {
        assertEquals(1, StringUtils.getAreaLevel(330000000000L));
        assertEquals(2, StringUtils.getAreaLevel(330100000000L));
        assertEquals(3, StringUtils.getAreaLevel(330102000000L));
        assertEquals(4, StringUtils.getAreaLevel(330102001000L));
        // Filling the last three digits gives level 5.
        assertEquals(5, StringUtils.getAreaLevel(330102001002L));
        assertEquals(0, StringUtils.getAreaLevel(null));
        PageParam param = new PageParam();
        param.setAreaId(330100000000L);
        // PageParam's level is expected to agree with getAreaLevel for its area, which is 2 for a
        // city id.
        assertEquals(2, param.getLevel());
    }

    @Test
    void gridSlicesAListIntoPages() {
        List<Integer> all = IntStream.range(0, 25).boxed().collect(Collectors.toList());
        // Page 3 of 10 per page over 25 items: ceil(25/10) is 3 pages, and the last page holds
        // items 20 to 24.
        LayuiGridData<Integer> last = new LayuiGridData<>(all, 3, 10);
        assertEquals(3, last.getPages());
        assertEquals(25, last.getTotal());
        assertEquals(Arrays.asList(20, 21, 22, 23, 24), last.getData());
    }

    @Test
    void secretsRoundTripAndWrongInputIsRefused() {
        // Sixteen ASCII characters give a 16-byte AES key.
        String key = "0123456789abcdef";
        String sign = AesUtil.encrypt("{\"username\":\"u1\"}", key);
        assertEquals("{\"username\":\"u1\"}", AesUtil.decrypt(sign, key));
        // Input that is not a cipher text gives null instead of an exception.
        assertNull(AesUtil.decrypt("not-a-cipher", key));
        // A different key gives null as well.
        assertNull(AesUtil.decrypt(sign, "fedcba9876543210"));

        Map<String, String> pair = RsaUtil.genKeyPair();
        String cipher = RsaUtil.encrypt("P@ssw0rd", pair.get("publicKey"));
        // A fresh 1024-bit pair decrypts what its own public key encrypted.
        assertEquals("P@ssw0rd", RsaUtil.decrypt(cipher, pair.get("privateKey")));

        // Hashing is deterministic for the same salt, and a different salt gives a different hash.
        assertEquals(CommonsUtils.encryptPassword("pw", "salt"), CommonsUtils.encryptPassword("pw", "salt"));
        assertNotEquals(CommonsUtils.encryptPassword("pw", "salt"), CommonsUtils.encryptPassword("pw", "salt2"));
    }
}
