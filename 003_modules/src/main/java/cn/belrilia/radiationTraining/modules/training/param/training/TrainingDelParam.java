/*
 * Request parameters for deleting one or more trainings by a list of ids, where the Lombok equals
 * and hashCode cover only the fields declared here.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class TrainingDelParam extends UserEditParam {
    private static final long serialVersionUID = 4815708948658886572L;

    @ApiModelProperty(value = "用户ID", hidden = true)
    private Long uid;

    /**
     * No default is set here, unlike the search params, so this Boolean stays null unless
     * assigned.
     */
    @ApiModelProperty(value = "是否为指定账号", hidden = true)
    private Boolean isSpecifiedUser;

    @ApiModelProperty(value = "培训id")
    private List<Long> trainIdList;
}
