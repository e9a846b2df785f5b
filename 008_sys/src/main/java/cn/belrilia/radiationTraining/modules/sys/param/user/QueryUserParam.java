/*
 * Holds paged filter criteria for a user query, extending PageParam through Lombok @Data
 * accessors. Most filters are boxed and start as null, while areaLevel is a primitive int starting
 * at 0 and isSpecifiedUser starts as false.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;

@Data
public class QueryUserParam extends PageParam {

    /**
     * A fixed serial version keeps serialized instances compatible as long as the fields stay
     * unchanged.
     */
    private static final long serialVersionUID = 8612455483419584250L;

    private Integer isForbidden;

    private Long tid;

    private Integer isTest;

    private Long uid;

    /**
     * 单位ID
     */
    private Long userArea;

    /**
     * 0表示本人，1省区县，小于3市级，否则省级
     */
    private int areaLevel;

    /**
     * 是否注册和学号 2 表示跳过
     */
    private Integer hasRegisteredXh;

    /**
     * 作业人员 ->学员    其他 -> 其他用户
     */
    private Integer isRayWork;

    /**
     * 是否过滤掉指定的账户
     */
    private Boolean isSpecifiedUser = false;

}
