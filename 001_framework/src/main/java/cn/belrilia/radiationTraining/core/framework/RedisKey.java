/*
 * Builds the Redis key names the system uses from fixed colon-separated prefixes, so every writer
 * and reader of a cache, code or lock spells a key the same way. Most getters hand their ids to
 * join, which appends each non-null id after a colon. A few getters return fixed strings, and
 * getTuCourseId builds its own form.
 */
package cn.belrilia.radiationTraining.core.framework;

/**
 * Redis 键. A getter given null ids gives the bare prefix or hash name, which callers use for a
 * whole hash or, with "*", for every key under it.
 */
public class RedisKey {

    /**
     * Fixed key names with no id part, unlike the getters below.
     */
    public static final String LOCK_KEY = "RADIATION_TRAINING:LOCK";
    public static final String ARTICLE_CLICK_KEY = "ARTICLE:CLICK";

    /**
     * Appends a colon and each id's text in argument order, so prefix LOGIN:USER with id 42 gives
     * LOGIN:USER:42. Every getter passes its ids explicitly, so the varargs array itself is never
     * null.
     */
    private static String join(String prefix, Object... ids) {
        StringBuilder key = new StringBuilder(prefix);
        for (Object id : ids) {
            // A null id adds nothing, which is how a getter called with null returns the bare
            // prefix. A null ahead of a non-null id is skipped as well, so only the non-null ids
            // appear.
            if (id != null) {
                key.append(':').append(id);
            }
        }
        return key.toString();
    }

    public static String getRsaPrivateKey(String uuid) {
        return join("LOGIN:RSA:PRIVATE_KEY", uuid);
    }

    public static String getTokenSecret(Long userId) {
        return join("TOKEN:SECRET", userId);
    }

    public static String getAdminTokenSecret(Long userId) {
        return join("ADMIN:TOKEN:SECRET", userId);
    }

    public static String getLoginUserKey(Long userId) {
        return join("LOGIN:USER", userId);
    }

    public static String getAdminLoginUserKey(Long userId) {
        return join("ADMIN:LOGIN:USER", userId);
    }

    public static String getWXLoginUserKey(Long userId) {
        return join("WX:LOGIN:USER", userId);
    }

    public static String getEmailCodeKey(String email) {
        return join("CODE:EMAIL", email);
    }

    public static String getVCodeKey(String key) {
        return join("CODE:V", key);
    }

    public static String getPhoneCodeKey(String phone) {
        return join("CODE:PHONE", phone);
    }

    public static String getPhoneRegisterCodeKey(String phone) {
        return join("CODE:PHONE:REGISTER", phone);
    }

    public static String getPhoneMdCodeKey(String phone) {
        return join("CODE:PHONE:MODIFY", phone);
    }

    public static String getLoginCodeKey(String phone) {
        return join("CODE:LOGIN", phone);
    }

    /**
     * Three parts in this order: ip a, path /login and param b give REQUEST:LIMIT:a:/login:b. A
     * null param leaves the key at ip and path only.
     */
    public static String getRequestLimitKey(String ip, String path, String param) {
        return join("REQUEST:LIMIT", ip, path, param);
    }

    public static String getRequestIpLimitKey(String ip) {
        return join("REQUEST:IP:LIMIT", ip);
    }

    public static String getCatalogue(Long tid) {
        return join("TRAINING:CATALOGUE", tid);
    }

    public static String getTrainCourse(Long trainCourseId) {
        return join("TRAINING:COURSE", trainCourseId);
    }

    public static String getTrainInfoVo(Long tid) {
        return join("TRAINING:INFO:VO", tid);
    }

    /**
     * Takes any object as the id, and its toString becomes the last segment.
     */
    public static String getTrainWorkType(Object key) {
        return join("TRAINING:WORK:TYPE", key);
    }

    public static String getTuCourse(Long tuCourseId) {
        return join("TUCOURSE:CACHE", tuCourseId);
    }

    /**
     * Does not use join: both ids share one segment joined by an underscore, so ids 3 and 7 give
     * TUCOURSE:ID:3_7. Only when both ids are null is the bare name returned; a single null id is
     * written as the text null.
     */
    public static String getTuCourseId(Long enrollDetailId, Long courseItemId) {
        return enrollDetailId == null && courseItemId == null ? "TUCOURSE:ID" : "TUCOURSE:ID:" + enrollDetailId + "_" + courseItemId;
    }

    public static String getCourseItemVo(Long courseItemId) {
        return join("COURSE:ITEM:VO", courseItemId);
    }

    /**
     * Two ids in order, so tid 5 and targetId 9 give ENROLL:ATOM:OPT:5:9.
     */
    public static String getAtomEnrollOpt(Long tid, Long targetId) {
        return join("ENROLL:ATOM:OPT", tid, targetId);
    }

    public static String getEnrollQRCode(Long tid, Long cid) {
        return join("ENROLL:QRCODE", tid, cid);
    }

    /**
     * There is no colon between the two paper prefixes, so paper 8 gives TUPAPER:8 and its
     * questions TUPAPERQUESTION:8. A pattern of TUPAPER* matches both kinds of key.
     */
    public static String getTuPaper(Long tuPaperId) {
        return join("TUPAPER", tuPaperId);
    }

    public static String getTuPaperQuestion(Long tuPaperId) {
        return join("TUPAPERQUESTION", tuPaperId);
    }

    /**
     * Fixed keys with no id, one entry each for the whole system.
     */
    public static String getInstructions() {
        return "PAPER:INSTRUCTIONS";
    }

    public static String getUpOrgTimeKey() {
        return "SYNC:UP:ORG:TIME";
    }

    public static String getUpUnitTimeKey() {
        return "SYNC:UP:UNIT:TIME";
    }
}
