/*
 * Request body giving a training's id and the list of work-type codes to apply to it; Lombok
 * supplies accessors, equals and hashCode.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class TrainWorkTypeParam extends UserEditParam {

    private static final Long serialVersionUID = 5627454947394885488L;

    @ApiModelProperty(value = "培训id")
    private Long trainId;

    @ApiModelProperty(value = "适用工作类别Code")
    private List<String> workTypeCodeList;
}
