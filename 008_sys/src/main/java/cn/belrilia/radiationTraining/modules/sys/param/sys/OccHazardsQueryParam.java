/*
 * Paged query filter adding pid and isForbidden to the paging fields inherited from PageParam.
 */
package cn.belrilia.radiationTraining.modules.sys.param.sys;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Equality includes the inherited paging fields, and setters return this for chaining.
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class OccHazardsQueryParam extends PageParam {

    private static final long serialVersionUID = 8483034956509882982L;
    
    private String pid;
    private Integer isForbidden;
}
