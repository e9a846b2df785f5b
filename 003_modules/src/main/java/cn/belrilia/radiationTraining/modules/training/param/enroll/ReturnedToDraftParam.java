/*
 * Request data for an administrator returning an enrollment to draft. It names the enrollment
 * master record rather than a detail row.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理员-退回草稿
 */
@Data
@Accessors(chain = true)
public class ReturnedToDraftParam extends UserEditParam implements Serializable {

    @ApiModelProperty("报名主表id")
    private Long enrollId;
}
