/*
 * Request data for removing one staff enrollment. Lombok generates setters that return the object,
 * so calls can be chained.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 企业管理员：移除员工参数
 */
@Data
@Accessors(chain = true)
public class RemoveStaffParam extends UserEditParam implements Serializable {
   @ApiModelProperty("员工报名id")
   private Long enrollDetailId;
   /**
    * Hidden from the generated API docs, so callers are not shown it.
    */
   @ApiModelProperty(value = "公司id", hidden = true)
   private Long cid;
}
