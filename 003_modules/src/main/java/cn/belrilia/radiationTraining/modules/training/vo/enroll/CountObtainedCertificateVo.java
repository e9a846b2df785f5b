/*
 * Per-training tally of people who have obtained certificates, pairing one training id with its
 * count.
 */
package cn.belrilia.radiationTraining.modules.training.vo.enroll;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 培训已取证人数
 */
@Data
public class CountObtainedCertificateVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("培训id")
    private Long tid;

    @ApiModelProperty("已取证人数")
    private Integer num;
}
