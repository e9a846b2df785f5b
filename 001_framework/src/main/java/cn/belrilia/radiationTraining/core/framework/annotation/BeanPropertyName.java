/*
 * Runtime-readable annotation for fields and types that carries a property name, empty by default;
 * when placed on a class it is inherited by subclasses.
 */
package cn.belrilia.radiationTraining.core.framework.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface BeanPropertyName {
    String name() default "";
}
