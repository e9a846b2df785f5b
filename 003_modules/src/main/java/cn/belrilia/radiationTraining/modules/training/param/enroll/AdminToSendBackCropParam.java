/*
 * Request for an admin to send a unit's enrollment back for changes, found by enrollId. Equals and
 * hashCode ignore the fields inherited from UserEditParam, and setters return this so calls can be
 * chained.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * @描述 退回报名信息去修改
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class AdminToSendBackCropParam extends UserEditParam implements Serializable {

    @ApiModelProperty("单位报名id")
    private Long enrollId;

    /**
     * This field and the operator fields after it are hidden, so enrollId is the only field the
     * API docs show.
     */
    @ApiModelProperty(value = "企业健康在线监管token", hidden = true)
    private String adminToken;

    @ApiModelProperty(value = "操作账号名称", hidden = true)
    private String optName;
    @ApiModelProperty(value = "操作账号类别", hidden = true)
    private Integer optUserType;
    @ApiModelProperty(value = "运维用户角色（0-管理员；1-中级；3-基础）", hidden = true)
    private Integer operationRole;

}
