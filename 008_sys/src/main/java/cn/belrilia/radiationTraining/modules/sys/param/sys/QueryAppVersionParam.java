/*
 * Paged app version query narrowed only by type.
 */
package cn.belrilia.radiationTraining.modules.sys.param.sys;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;

/**
 * APP版本查询参数
 */
@Data
public class QueryAppVersionParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /**
     * 类型
     */
    private Integer type;
}
