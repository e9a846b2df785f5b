/*
 * Paged query for home-page training statistics and untrained lists, adding only the
 * training-target code. The field has no initializer in this class, so an omitted value is null.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 首页培训统计、未培训列表查询参数（区域 areaId、年份 year 来自 PageParam）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TrainHomeListParam extends PageParam {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("培训对象(TrainTargetEnum，默认0-用人单位)")
    private Integer trainTarget;
}
