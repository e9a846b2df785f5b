/*
 * Pairs a course item id with a course group id, plus an ifNew flag, on top of the UserEditParam
 * members. Because ifNew is a primitive boolean, it is false whenever it is not set.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class RearrangementParam extends UserEditParam implements Serializable {

    @ApiModelProperty("编号")
    private Long courseItemId;
    @ApiModelProperty("组id")
    private Long courseGroupId;
    /**是否为新增*/
    @ApiModelProperty("是否新增加")
    private boolean ifNew = false;
}
