package com.sx.log.enums;

/**
 * Stand-in for the big-data log action kinds (not served by any registry).
 */
public enum ActionTypeEnum {
    LOGIN_TYPE,
    WORK_START_TYPE,
    WORK_END_TYPE
}
