/*
 * Request for a company to delete one of its unit enrollments, holding the company id and the
 * enrollment id.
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

@Getter
@Setter
@ToString
@Accessors(chain = true)
@EqualsAndHashCode
public class CropDeleteOneEnrollParam extends UserEditParam implements Serializable {
    /**
     * Hidden from the API docs. Equality covers cid and enrollId but no UserEditParam fields.
     */
    @ApiModelProperty(value = "公司id",hidden = true)
    private Long cid;
    @ApiModelProperty("单位报名id")
    private Long enrollId;
}
