/*
 * Per-unit count of study (enrollment) times. The unit id is held in the field token, next to the
 * id of the account the unit enrolled with.
 */
package cn.belrilia.radiationTraining.modules.training.vo.enroll;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 单位学习次数
 */
@Data
public class EnrollNumberVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("单位id")
    private Long token;

    @ApiModelProperty("单位报名账号id")
    private Long userId;

    @ApiModelProperty("学习（报名）次数")
    private Integer number;
}
