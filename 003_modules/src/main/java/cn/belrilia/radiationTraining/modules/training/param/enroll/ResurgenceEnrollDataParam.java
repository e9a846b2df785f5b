/*
 * Request data for resetting one staff member's enrollment data, chosen by its enrollment id. It
 * does not extend UserEditParam.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 企业员工报名数据重置参数
 */
@Data
@Accessors(chain = true)
public class ResurgenceEnrollDataParam implements Serializable {

    @ApiModelProperty("报名id")
    private Long enrollDetailId;
}
