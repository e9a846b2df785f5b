/*
 * Extends UserMyTrainListVo with the user's name. callSuper = true makes equals and hashCode
 * include the inherited fields as well.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户的某个培训基本信息：我的培训基本信息加上用户姓名（后台与个人中心共用）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysUserTrainInfoVo extends UserMyTrainListVo {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户姓名")
    private String userName;
}
