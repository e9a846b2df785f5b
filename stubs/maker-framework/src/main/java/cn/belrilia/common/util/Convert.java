package cn.belrilia.common.util;

/**
 * Stand-in for the maker's conversion helper (not served by any registry).
 */
public class Convert {

    private Convert() {
    }

    public static String toStr(Object value) {
        return cn.hutool.core.convert.Convert.toStr(value);
    }
}
