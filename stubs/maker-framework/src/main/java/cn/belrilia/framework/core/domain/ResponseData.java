package cn.belrilia.framework.core.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's response body (not served by any registry): a code, a message and the
 * data, built the ways the controllers build it.
 */
@Data
public class ResponseData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer code;
    private String msg;
    private T data;

    public ResponseData() {
        this(ResponseStateEnum.success);
    }

    public ResponseData(T data) {
        this(ResponseStateEnum.success);
        this.data = data;
    }

    public ResponseData(ResponseStateEnum state) {
        this(state.getValue(), state.getName());
    }

    public ResponseData(ResponseStateEnum state, String msg) {
        this(state.getValue(), msg);
    }

    public ResponseData(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ResponseData(String msg, T data) {
        this(ResponseStateEnum.success.getValue(), msg);
        this.data = data;
    }

    public ResponseData(Integer code, String msg, T data) {
        this(code, msg);
        this.data = data;
    }

    /**
     * The maker's other names for data, code and msg, under which the upload controllers set them.
     */
    public void setResult(T result) {
        this.data = result;
    }

    public void setState(Integer state) {
        this.code = state;
    }

    public void setState(ResponseStateEnum state) {
        this.code = state.getValue();
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    /**
     * The data under its other name; not written to JSON a second time.
     */
    @JsonIgnore
    public T getResult() {
        return data;
    }

    public boolean isSuccess() {
        return ResponseStateEnum.success.getValue().equals(code);
    }

    public static <T> ResponseData<T> success() {
        return new ResponseData<>();
    }

    public static <T> ResponseData<T> success(T data) {
        return new ResponseData<>(data);
    }

    /**
     * A success carrying only a message (the controllers' ResponseData.success("成功")).
     */
    public static <T> ResponseData<T> success(String msg) {
        return new ResponseData<>(ResponseStateEnum.success, msg);
    }

    public static <T> ResponseData<T> success(String msg, T data) {
        return new ResponseData<>(msg, data);
    }

    public static <T> ResponseData<T> fail() {
        return new ResponseData<>(ResponseStateEnum.fail);
    }

    public static <T> ResponseData<T> fail(String msg) {
        return new ResponseData<>(ResponseStateEnum.fail, msg);
    }

    public static <T> ResponseData<T> fail(String msg, T data) {
        return new ResponseData<>(ResponseStateEnum.fail.getValue(), msg, data);
    }
}
