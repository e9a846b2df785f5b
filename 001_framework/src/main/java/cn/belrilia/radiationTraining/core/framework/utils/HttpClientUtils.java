package cn.belrilia.radiationTraining.core.framework.utils;

import cn.hutool.http.HttpUtil;

/**
 * HTTP 请求工具.
 */
public class HttpClientUtils {

    /**
     * The body of a GET of the URL.
     */
    public static String get(String url) {
        return HttpUtil.get(url);
    }
}
