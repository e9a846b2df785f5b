package com.sx.log.enums;

/**
 * Stand-in for the big-data log user roles (not served by any registry).
 */
public enum UserRoleEnum {
    GOVERNMENT_STAFF_TYPE,
    ENTERPRISE_TYPE,
    MASSES_TYPE
}
