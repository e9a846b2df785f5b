package javax.cn.smarthse.modules.health.exception;

/**
 * Stand-in for the exception that the maker's health services throw (not served by any registry).
 */
public class HealthException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public HealthException(String message) {
        super(message);
    }
}
