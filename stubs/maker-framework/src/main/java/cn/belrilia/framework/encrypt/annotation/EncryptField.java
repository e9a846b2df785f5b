package cn.belrilia.framework.encrypt.annotation;

import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's field encryption marker (not served by any registry): marks a stored
 * field and how it is processed. Only the member the files set.
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EncryptField {

    DataProcessingMethodsType dataProcessingMethodsType() default DataProcessingMethodsType.ACCURATE;
}
