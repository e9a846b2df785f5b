/*
 * Identifies a single employee enrollment detail to remove, alongside the fields inherited from
 * UserEditParam.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 移除报名信息参数
 */
@Data
@Accessors(chain = true)
public class RemoveEnrollInfoParam extends UserEditParam implements Serializable {
    /**
     * Lombok's chained setter returns this object, so it can start a fluent chain.
     */
    @ApiModelProperty(value = "员工报名id")
    private Long enrollDetailId;
}
