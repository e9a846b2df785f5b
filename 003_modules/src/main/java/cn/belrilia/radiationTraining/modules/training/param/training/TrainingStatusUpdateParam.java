/*
 * Carries a batch status change for trainings, with the editing user's details inherited from
 * UserEditParam. Lombok generates the accessors except the level getter, which computes the level
 * from the supervising user's area ID.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 修改培训状态参数
 **/
@Data
public class TrainingStatusUpdateParam extends UserEditParam {

    private static final long serialVersionUID = 1025310756760765593L;

    @ApiModelProperty(value = "职业健康在线-监管账号id", hidden = true)
    private String token;

    @ApiModelProperty("培训ID集合")
    private List<Long> trainIdList;

    @ApiModelProperty(value = "状态(0-已下架；1-草稿；2-已上架)")
    private Integer status;

    @ApiModelProperty(value = "监管用户区域id")
    private Long areaId;

    @ApiModelProperty(value = "区域级别")
    private Integer level;

    /**
     * 区域级别由区域ID推算
     */
    public Integer getLevel() {
        // Recomputed on every call, so set areaId before reading the level; a value passed to
        // setLevel is not returned.
        return StringUtils.getAreaLevel(this.areaId);
    }

    @ApiModelProperty(value = "修改人", hidden = true)
    private String modifyPerson;
}
