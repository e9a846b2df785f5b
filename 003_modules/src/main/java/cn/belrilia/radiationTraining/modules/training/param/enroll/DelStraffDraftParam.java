/*
 * Request body for removing a single staff enrollment from the drafts; the batch form takes a list
 * of string ids instead.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 企业员工移除草稿箱接口入参对象
 */
@Data
@Accessors(chain = true)
public class DelStraffDraftParam implements Serializable {

    @ApiModelProperty(value = "员工报名id")
    Long enrollDetailId;
}
