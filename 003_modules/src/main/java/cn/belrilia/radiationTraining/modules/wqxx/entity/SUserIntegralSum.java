/*
 * Maps one row of the s_user_integral_sum table, pairing a user id and ID card number with that
 * user's total points; Lombok generates accessors, equals, hashCode and toString, and equals
 * ignores any superclass state.
 */
package cn.belrilia.radiationTraining.modules.wqxx.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 卫企学习：用户积分报表(每天更新一次)
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("s_user_integral_sum")
@ApiModel(value="SUserIntegralSum对象", description="卫企学习：用户积分报表(每天更新一次)")
public class SUserIntegralSum implements Serializable {

    @ApiModelProperty(value = "")
    private Long id;

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "身份证(定时任务从平台userLogin中同步而来)")
    private String idcard;

    /**
     * Total points is a boxed Integer, so it is null rather than zero when no value has been set.
     */
    @ApiModelProperty(value = "总积分")
    private Integer integral;

    @ApiModelProperty(value = "是否有效(1：有效；2：无效)")
    private Boolean isValid;
}
