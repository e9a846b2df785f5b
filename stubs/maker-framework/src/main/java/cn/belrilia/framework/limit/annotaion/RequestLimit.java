package cn.belrilia.framework.limit.annotaion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's request-rate limit (not served by any registry): at most maxCount calls
 * in second seconds, else msg. Each program's RequestLimitInterceptor enforces it.
 */
@Documented
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestLimit {

    int second() default 1;

    int maxCount() default 1;

    String msg() default "请求过于频繁，请稍后再试！";

    /**
     * SpEL over the handler's arguments (e.g. "#param.tuCourseId") naming what is limited.
     */
    String expression() default "";
}
