/*
 * Paged filters for listing the people enrolled in one training, extending PageParam; every flag
 * is a boxed Integer or Byte, so a filter left unset is null rather than 0.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description: 培训报名人员明细查询参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TrainingEnrollDetailSearchParam extends PageParam {

    private static final long serialVersionUID = 4385499347039147389L;

    @ApiModelProperty(value = "培训ID")
    private Long trainingId;

    @ApiModelProperty(value = "是否考试未完成")
    private Integer isIncompleteTest;

    @ApiModelProperty(value = "是否培训未完成")
    private Integer isIncompleteTrain;

    @ApiModelProperty(value = "状态(0-退回；1-待培训；2-培训中；3-已取证；4-培训结束)")
    private Byte status;

    @ApiModelProperty(value = "是否待培训(0-否；1-是)")
    private Integer isUnTrain;

    @ApiModelProperty(value = "是否已培训未考试(0-否；1-是)")
    private Integer isUnTest;

    @ApiModelProperty(value = "人员类型")
    private String personType;

    /**
     * Hidden from the generated Swagger docs.
     */
    @ApiModelProperty(hidden = true)
    private Byte isIdCard;

    /**
     * Defaults to false, so a request that omits it reads as false rather than null; calling the
     * setter with null still stores null.
     */
    @ApiModelProperty(value = "是否为指定账号", hidden = true)
    private Boolean isSpecifiedUser =false;
}
