package cn.belrilia.framework.json.utils;

import com.alibaba.fastjson2.JSON;

/**
 * Stand-in for the maker's JSON helper (not served by any registry).
 */
public class JsonUtils {

    private JsonUtils() {
    }

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
