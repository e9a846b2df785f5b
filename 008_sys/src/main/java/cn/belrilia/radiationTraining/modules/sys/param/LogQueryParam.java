/*
 * Log query filters on type, resource and module type; as a PageParam subclass it fits wherever a
 * PageParam is accepted, and unsent Integer filters stay null.
 */
package cn.belrilia.radiationTraining.modules.sys.param;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;

/**
 * 日志查询参数
 */
@Data
public class LogQueryParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /**
     * 日志类型
     */
    private Integer type;

    /**
     * 来源
     */
    private Integer resource;

    /**
     * 模块类型
     */
    private Integer moduleType;
}
