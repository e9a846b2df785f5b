package cn.belrilia.framework.core.domain;

import lombok.Getter;

/**
 * Stand-in for the maker's response state enum (not served by any registry): the states that the
 * controllers, filters and interceptors put into a {@link ResponseData}.
 */
@Getter
public enum ResponseStateEnum {
    success(200, "成功"),
    fail(0, "失败"),
    fail_deal(-1, "处理失败"),
    UNAUTHORIZED(401, "未登录或登录已失效"),
    Unauthorized(401, "未登录或登录已失效"),
    Unauthorized403(403, "认证失败"),
    FORBIDDEN(403, "没有权限"),
    INVALID_TOKEN(4011, "无效的令牌"),
    TOKEN_EXPIRED(4012, "令牌已过期"),
    INTERNAL_SERVER_ERROR(500, "服务器内部错误");

    private final Integer value;
    private final String name;

    ResponseStateEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }
}
