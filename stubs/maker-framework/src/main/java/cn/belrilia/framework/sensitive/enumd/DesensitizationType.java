package cn.belrilia.framework.sensitive.enumd;

/**
 * Stand-in for the maker's masking kinds (not served by any registry).
 */
public enum DesensitizationType {
    NAME,
    MOBILE_PHONE,
    ID_CARD,
    EMAIL,
    PASSWORD
}
