/*
 * Paged query keyed by a single required training id. Because callSuper is false, instances with
 * the same tid but different paging compare equal.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 按培训id分页查询参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TidParam extends PageParam {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "培训id", required = true)
    private Long tid;
}
