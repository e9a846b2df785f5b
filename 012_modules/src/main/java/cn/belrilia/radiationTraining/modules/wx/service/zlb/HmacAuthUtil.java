/*
 * Builds the four request headers for the gateway's HMAC check. A signing string of method, path,
 * raw query, access key and the current GMT date, each ending in a newline, is signed with
 * HMAC-SHA256 under the secret key and sent in Base64.
 */
package cn.belrilia.radiationTraining.modules.wx.service.zlb;

import cn.hutool.core.util.URLUtil;
import cn.hutool.crypto.digest.HMac;
import cn.hutool.crypto.digest.HmacAlgorithm;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 浙里办网关 HMAC 鉴权：按请求方法、路径、查询串、AccessKey 与时间签名，生成请求头
 */
public class HmacAuthUtil {

    /**
     * Locale.US keeps the day and month names in English whatever the default locale is, as the
     * HTTP date format requires.
     */
    private static final DateTimeFormatter DATE_FORMAT =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

    private HmacAuthUtil() {
    }

    /**
     * 生成鉴权请求头
     *
     * @param url       完整请求地址
     * @param method    请求方法
     * @param accessKey 应用 AccessKey
     * @param secretKey 应用 SecretKey
     * @return 请求头
     */
    public static Map<String, String> generateHeader(String url, String method, String accessKey, String secretKey) {
        URI uri = URLUtil.toURI(url);
        String date = DATE_FORMAT.format(ZonedDateTime.now(ZoneOffset.UTC));
        // A URL with no query still adds an empty line, so the string always has five
        // newline-terminated parts. The raw query is used, so percent escapes are signed exactly
        // as sent.
        String signingString = method.toUpperCase() + "\n" + uri.getPath() + "\n"
                + (uri.getRawQuery() == null ? "" : uri.getRawQuery()) + "\n" + accessKey + "\n" + date + "\n";
        byte[] signature = new HMac(HmacAlgorithm.HmacSHA256, secretKey.getBytes(StandardCharsets.UTF_8))
                .digest(signingString);

        Map<String, String> header = new HashMap<>(4);
        header.put("X-BG-HMAC-ACCESS-KEY", accessKey);
        header.put("X-BG-HMAC-SIGNATURE", Base64.getEncoder().encodeToString(signature));
        header.put("X-BG-HMAC-ALGORITHM", "hmac-sha256");
        header.put("X-BG-DATE-TIME", date);
        return header;
    }
}
