package com.sx.log.util;

import com.sx.log.enums.UserRoleEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the big-data log writer (not served by any registry): writes each action as one line
 * to the "bigdata" logger.
 */
public class LogUtils {

    private static final Logger logger = LoggerFactory.getLogger("bigdata");

    private LogUtils() {
    }

    public static void login(String userId, UserRoleEnum userRole, String areaCode) {
        logger.info("login userId={} role={} area={}", userId, userRole, areaCode);
    }

    public static void workStart(String userId, UserRoleEnum userRole, String areaCode, String actionId) {
        logger.info("workStart userId={} role={} area={} action={}", userId, userRole, areaCode, actionId);
    }

    public static void workEnd(String userId, UserRoleEnum userRole, String areaCode, String actionId) {
        logger.info("workEnd userId={} role={} area={} action={}", userId, userRole, areaCode, actionId);
    }
}
