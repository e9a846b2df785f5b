/*
 * Serializable Lombok carrier that pairs a training and its enrollment detail with the training's
 * name and its counts of certificates already obtained and still pending.
 */
package cn.belrilia.radiationTraining.modules.training.vo.certificate;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class CertTrainVo implements Serializable {
    private static final long serialVersionUID = 143011312240527203L;

    @ApiModelProperty("培训id")
    private Long tid;

    @ApiModelProperty("报名详情id")
    private Long enrollDetailId;

    @ApiModelProperty("培训名称")
    private String trainName;

    /**
     * Boxed counts stay null when unset, rather than defaulting to zero.
     */
    @ApiModelProperty("已取证数")
    private Integer cetNum;

    @ApiModelProperty("待取证数")
    private Integer unCetNum;
}
