package cn.belrilia.modules.datacentre.model.bigdata;

import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's big-data log marker (no registry serves it): marks a controller method
 * whose calls the web programs' BigDataLogInterceptor reports to IBigDataLogProviderService.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BigLog {

    /**
     * 用户角色
     */
    UserRoleEnum userRole();

    /**
     * 操作类型
     */
    ActionTypeEnum actionType();

    /**
     * 业务模块
     */
    BigLogBusinessModuleEnum businessModule();

    /**
     * 业务id所在的请求参数名；请求中没有时取请求路径的最后一段
     */
    String businessIdParamName() default "id";
}
