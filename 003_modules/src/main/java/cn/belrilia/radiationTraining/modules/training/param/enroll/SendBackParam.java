/*
 * Carries the request to send back one user enrollment, identified by enrollDetailId. Only the
 * admin endpoint needs cid.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class SendBackParam extends UserEditParam implements Serializable {

    @ApiModelProperty("公司id,后台管理接口需要该值，pc端不需要")
    private Long cid;

    /**
     * hidden = false keeps the field in the API docs, just as leaving it out would.
     */
    @ApiModelProperty(value = "用户报名id",hidden = false)
    private Long enrollDetailId;


}
