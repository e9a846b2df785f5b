/*
 * Request for an admin to remove one staff enrollment, found by enrollDetailId. It extends
 * UserEditParam, but equals and hashCode cover only the fields declared here, and setters return
 * this so calls can be chained.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * @描述 移除员工类
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class AdminToRemoveStaffParam extends UserEditParam implements Serializable {

    /**
     * 员工报名id
     */
    @ApiModelProperty("员工报名id")
    private Long enrollDetailId;

    /**
     * These hidden fields describe the operating account and role, so the generated API docs leave
     * them out.
     */
    @ApiModelProperty(value = "操作账号名称", hidden = true)
    private String optName;
    @ApiModelProperty(value = "操作账号类别", hidden = true)
    private Integer optUserType;
    @ApiModelProperty(value = "运维用户角色（0-管理员；1-中级；3-基础）", hidden = true)
    private Integer operationRole;
    @ApiModelProperty(value = "对应职业健康的账号id", hidden = true)
    private Long token;

}
