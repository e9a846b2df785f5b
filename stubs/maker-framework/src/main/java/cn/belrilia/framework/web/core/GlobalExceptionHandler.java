package cn.belrilia.framework.web.core;

import cn.belrilia.framework.core.domain.ResponseData;

import java.util.stream.Collectors;

import javax.cn.smarthse.modules.health.exception.HealthException;
import javax.smarthse.framework.exception.ServiceException;
import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BindException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Stand-in for the maker's web error handling (not served by any registry): a ServiceException, a
 * HealthException of the maker's services, a check that throws a plain RuntimeException or a failed
 * parameter check reaches the client as a failed ResponseData with its code and message.
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger logger = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    @ExceptionHandler(ServiceException.class)
    public ResponseData<Object> serviceException(ServiceException e) {
        logger.info("ServiceException: {}", e.getMessage());
        return new ResponseData<>(e.getCode(), e.getMessage(), e.getData());
    }

    @ExceptionHandler(HealthException.class)
    public ResponseData<Object> healthException(HealthException e) {
        logger.info("HealthException: {}", e.getMessage());
        return ResponseData.fail(e.getMessage());
    }

    /**
     * A check that throws a plain RuntimeException with its message; its subclasses (errors) go on
     * to the error page.
     */
    @ExceptionHandler(RuntimeException.class)
    public ResponseData<Object> runtimeException(RuntimeException e) {
        if (e.getClass() != RuntimeException.class) {
            throw e;
        }
        logger.info("RuntimeException: {}", e.getMessage());
        return ResponseData.fail(e.getMessage());
    }

    @ExceptionHandler(BindException.class)
    public ResponseData<Object> bindException(BindException e) {
        return ResponseData.fail(e.getAllErrors().stream().map(error -> error.getDefaultMessage())
                .collect(Collectors.joining(",")));
    }

    @ExceptionHandler(ConstraintViolationException.class)
    public ResponseData<Object> constraintViolation(ConstraintViolationException e) {
        return ResponseData.fail(e.getConstraintViolations().stream().map(v -> v.getMessage())
                .collect(Collectors.joining(",")));
    }

    @ExceptionHandler(MissingServletRequestParameterException.class)
    public ResponseData<Object> missingParameter(MissingServletRequestParameterException e) {
        return ResponseData.fail(e.getMessage());
    }
}
