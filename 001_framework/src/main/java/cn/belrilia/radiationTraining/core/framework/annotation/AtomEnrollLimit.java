package cn.belrilia.radiationTraining.core.framework.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: 原子报名接口逻辑限制保护
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AtomEnrollLimit {

    /**
     * 报名来源
     */
    int enrollSource();

    /**
     * 操作类型
     */
    int optType();

    /**
     * targetId的位置
     */
    String targetId();

    /**
     * 唯一标示锁的存储key
     */
    String tid();
}
