package cn.belrilia.radiationTraining.core.framework.annotation;

import cn.belrilia.radiationTraining.core.framework.interceptor.LogConstans;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: 记录操作日志的注解
 */
@Target({ElementType.METHOD})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Log {

    //日志标题
    String title() default "";

    //所属系统模块, anon 时取 logModule
    LogConstans module() default LogConstans.anon;

    //所属模块
    LogModuleTypeEnum logModule() default LogModuleTypeEnum.anon;

    //日志类型
    LogTypeEnum type() default LogTypeEnum.type_opt;
}
