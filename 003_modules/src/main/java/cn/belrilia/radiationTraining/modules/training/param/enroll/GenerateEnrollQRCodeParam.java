/*
 * Holds the inputs for generating an enrollment QR code: the target training, the company and a
 * time value. Lombok generates the accessors, and each setter returns this so calls can be
 * chained.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 入参：生成报名二维码
 *
 */
@Data
@Accessors(chain = true)
public class GenerateEnrollQRCodeParam extends UserEditParam implements Serializable {

    @ApiModelProperty("培训主表id")
    private Long tid;
    @ApiModelProperty("企业id")
    private Long cid;
    /**
     * Nothing here fixes the unit of this Long; the only label it has is 时间.
     */
    @ApiModelProperty("时间")
    private Long expiration;
}
