/*
 * Holds the encrypted content of a unit's enrollment QR code and its generation time in
 * milliseconds. Its chained setters return the object itself.
 */
package cn.belrilia.radiationTraining.modules.training.vo.enroll;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 单位报名二维码内容
 */
@Data
@Accessors(chain = true)
public class EnrollQRCodeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("二维码内容（加密）")
    private String content;

    @ApiModelProperty("生成时间（毫秒）")
    private Long time;
}
