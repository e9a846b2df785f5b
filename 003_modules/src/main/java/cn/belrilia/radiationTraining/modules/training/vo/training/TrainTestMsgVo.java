/*
 * Carries a user id and a training name as a plain data holder, with accessors generated by
 * Lombok.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class TrainTestMsgVo {

    private static final long serialVersionUID = 2563972454502880866L;

    @ApiModelProperty(value = "用户id")
    private Long UserId;

    @ApiModelProperty(value = "培训名称")
    private String trainName;
}
