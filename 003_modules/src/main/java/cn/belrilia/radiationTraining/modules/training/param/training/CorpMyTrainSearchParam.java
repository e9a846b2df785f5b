/*
 * Filters for a unit's training list, paged through PageParam, with cid hidden in the API docs.
 * Because equals ignores the PageParam fields, two searches that differ only in page number
 * compare equal.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 单位用户中心-培训管理列表查询参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CorpMyTrainSearchParam extends PageParam {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "单位id", hidden = true)
    private Long cid;

    @ApiModelProperty("培训id")
    private Long tid;

    @ApiModelProperty("培训对象(TrainTargetEnum)")
    private Integer trainTarget;

    /**
     * Code 3 is not listed, which matches TuEnrollStatusEnum having no constant for 3.
     */
    @ApiModelProperty("培训状态(0-退回；1-待培训；2-培训中；4-培训结束,5-草稿)")
    private Integer trainStatus;
}
