/*
 * Creates, checks and reads the login tokens. createToken signs the claims, verify checks the
 * signature and then the expiry, and isTokenExpired checks the expiry alone. The getters read
 * claims through claim without any check, so callers need verify first whenever a value must come
 * from a valid token.
 */
package cn.belrilia.radiationTraining.core.framework.utils;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.hutool.core.convert.Convert;
import cn.hutool.jwt.JWT;
import cn.hutool.jwt.JWTUtil;
import cn.hutool.jwt.JWTValidator;
import cn.hutool.jwt.signers.JWTSignerUtil;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * JWT 工具类: HS256 tokens signed with a per-user secret (unsigned when the caller gives none),
 * carrying the user name, id, display name and login IP, and expiring after the given number of
 * milliseconds.
 */
public class JwtUtil {

    private static final String USERNAME = "username";
    private static final String USER_ID = "userId";
    private static final String NAME = "name";
    private static final String IP = "ip";

    /**
     * expireTime is counted in milliseconds from now, so 60000 gives a token that lasts one minute
     * and a negative value gives one that has already expired. userId is stored as text, and
     * getUserId converts it back.
     */
    public static String createToken(String username, Long userId, String name, String ip, String secret, Long expireTime) {
        JWT jwt = JWT.create()
                .setPayload(USERNAME, username)
                .setPayload(USER_ID, String.valueOf(userId))
                .setExpiresAt(new Date(System.currentTimeMillis() + expireTime))
                .setSigner(secret == null ? JWTSignerUtil.none() : JWTSignerUtil.hs256(secret.getBytes(StandardCharsets.UTF_8)));
        // The name and ip claims are left out when null, so getIP on such a token gives null.
        if (name != null) {
            jwt.setPayload(NAME, name);
        }
        if (ip != null) {
            jwt.setPayload(IP, ip);
        }
        return jwt.sign();
    }

    public static String createToken(String username, Long userId, String secret, Long expireTime) {
        return createToken(username, userId, null, null, secret, expireTime);
    }

    /**
     * True when the token is signed with the secret and has not expired.
     */
    public static boolean verify(String token, String secret) {
        try {
            JWT jwt = JWTUtil.parseToken(token);
            // The signature is checked first, so a wrong secret returns false before the dates are
            // looked at.
            if (!jwt.verify(JWTSignerUtil.hs256(secret.getBytes(StandardCharsets.UTF_8)))) {
                return false;
            }
            // validateDate throws once the exp time has passed. That, a parse failure or a null
            // secret all end in the catch and give false.
            JWTValidator.of(jwt).validateDate();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks only the dates, not the signature. A token that cannot be parsed also counts as
     * expired.
     */
    public static boolean isTokenExpired(String token) {
        try {
            JWTValidator.of(token).validateDate();
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    public static Long getUserId(String token) {
        return Convert.toLong(claim(token, USER_ID));
    }

    public static String getUsername(String token) {
        return Convert.toStr(claim(token, USERNAME));
    }

    public static String getIP(String token) {
        return Convert.toStr(claim(token, IP));
    }

    /**
     * The token from the request's token header.
     */
    public static String getToken(HttpServletRequest request) {
        return request.getHeader(Constant.TOKEN_HEADER_NAME);
    }

    /**
     * Reads a claim without verifying the token. Null, empty or unparsable tokens and missing
     * claims all give null.
     */
    private static Object claim(String token, String name) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        try {
            return JWTUtil.parseToken(token).getPayload(name);
        } catch (Exception e) {
            return null;
        }
    }
}
