package javax.smarthse.framework.exception;

import cn.belrilia.framework.core.domain.ResponseStateEnum;

import lombok.Getter;

/**
 * Stand-in for the maker's business exception (not served by any registry): a failure code, a
 * message and optional data, which the web layer turns into a failed ResponseData.
 */
@Getter
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final Integer code;
    private final Object data;

    public ServiceException(String message) {
        this(ResponseStateEnum.fail.getValue(), message, null);
    }

    public ServiceException(Integer code, String message) {
        this(code, message, null);
    }

    public ServiceException(Integer code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
