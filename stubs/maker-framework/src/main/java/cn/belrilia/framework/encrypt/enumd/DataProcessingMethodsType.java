package cn.belrilia.framework.encrypt.enumd;

/**
 * Stand-in for the maker's field processing kinds (not served by any registry): the one the files
 * name, exact-match encryption.
 */
public enum DataProcessingMethodsType {
    ACCURATE
}
