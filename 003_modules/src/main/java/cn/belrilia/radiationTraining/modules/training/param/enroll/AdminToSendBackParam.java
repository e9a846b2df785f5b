/*
 * Request for an administrator to send back one user enrollment. Only the enrollment-detail id
 * appears in the Swagger docs; the operator fields are hidden there. Lombok adds getters, setters
 * that return this, toString, and equals/hashCode over these four fields only, because callSuper
 * defaults to false.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * @description: 管理员退回参数
 **/
@Setter
@Getter
@ToString
@Accessors(chain = true)
@EqualsAndHashCode
public class AdminToSendBackParam extends UserEditParam implements Serializable {
    @ApiModelProperty(value = "用户报名id", hidden = false)
    private Long enrollDetailId;
    @ApiModelProperty(value = "操作账号名称", hidden = true)
    private String optName;
    @ApiModelProperty(value = "操作账号类别", hidden = true)
    private Integer optUserType;
    /**
     * Boxed Integer, so the role stays null until a caller sets it.
     */
    @ApiModelProperty(value = "运维用户角色（0-管理员；1-中级；3-基础）", hidden = true)
    private Integer operationRole;
}
