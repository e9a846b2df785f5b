package cn.belrilia.framework.core.utils;

import cn.hutool.core.io.IoUtil;
import cn.hutool.extra.servlet.ServletUtil;
import cn.hutool.http.HttpUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stand-in for the maker's servlet helper (not served by any registry): the current request, the
 * client address and body, and writing a JSON string as the response.
 */
public class ServletUtils {

    private ServletUtils() {
    }

    public static HttpServletRequest getRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        return attributes instanceof ServletRequestAttributes ? ((ServletRequestAttributes) attributes).getRequest() : null;
    }

    public static String getClientIP() {
        return getClientIP(getRequest());
    }

    public static String getClientIP(HttpServletRequest request) {
        return request == null ? null : ServletUtil.getClientIP(request);
    }

    public static String getIp(HttpServletRequest request) {
        return getClientIP(request);
    }

    public static String getUserAgent(HttpServletRequest request) {
        return request.getHeader("User-Agent");
    }

    public static String getRequestUri(HttpServletRequest request) {
        return request.getRequestURI();
    }

    /**
     * The request body, read from the input stream (a JSON body is kept by RepeatableBodyFilter, so it
     * can be read after the controller); a body already consumed (e.g. a parsed upload) reads empty.
     */
    public static String getBody(HttpServletRequest request) {
        try {
            String encoding = request.getCharacterEncoding();
            return IoUtil.read(request.getInputStream(), encoding == null ? StandardCharsets.UTF_8 : Charset.forName(encoding));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The request's parameters as one string (name=value pairs joined with &amp;), e.g. to tell
     * repeated requests apart.
     */
    public static String getRequestParam(HttpServletRequest request) {
        return HttpUtil.toParams(ServletUtil.getParamMap(request));
    }

    public static void renderString(HttpServletResponse response, String string) {
        try {
            response.setStatus(200);
            response.setContentType("application/json");
            response.setCharacterEncoding(StandardCharsets.UTF_8.name());
            response.getWriter().print(string);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
