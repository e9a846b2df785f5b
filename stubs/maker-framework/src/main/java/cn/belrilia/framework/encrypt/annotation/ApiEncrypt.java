package cn.belrilia.framework.encrypt.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's API encryption marker (not served by any registry): marks a handler
 * whose request or response body the maker's gateway encrypts. Only the members the files set.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiEncrypt {

    boolean request() default false;

    boolean response() default false;
}
