/*
 * Request for an admin to remove a unit's enrollment, found by enrollId, with an admin token and
 * details of the operator. Equals and hashCode ignore the fields from UserEditParam, and setters
 * can be chained.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class AdminToRmCropEnrollParam extends UserEditParam implements Serializable {

    @ApiModelProperty("单位报名id")
    private Long enrollId;

    /**
     * This is the only field declared here that has no ApiModelProperty.
     */
    private String adminToken;

    @ApiModelProperty(value = "操作账号名称", hidden = true)
    private String optName;
    @ApiModelProperty(value = "操作账号类别", hidden = true)
    private Integer optUserType;
    @ApiModelProperty(value = "运维用户角色（0-管理员；1-中级；3-基础）", hidden = true)
    private Integer operationRole;

}
