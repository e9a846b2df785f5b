/*
 * Paged filter for score lists, scoped by a hidden supervising-user area and by training type,
 * with an optional restriction to a list of user ids.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class AssoScoreListParam extends PageParam {
    private static final long serialVersionUID = 2665273403618789850L;

    @ApiModelProperty(value = "监管用户区域", hidden = true)
    private Long userArea;

    @ApiModelProperty(value = "用户区域level", hidden = true)
    private int userAreaLevel;

    // 区域级别总是由监管用户区域推算
    public int getUserAreaLevel(){
        // This getter never reads the stored userAreaLevel field, so any value set on it is
        // replaced by the level computed from userArea.
        return StringUtils.getAreaLevel(userArea);
    }

    @ApiModelProperty(value = "培训类型")
    private String trainType;

    /**
     * Starts as false rather than null, so reading it as a primitive boolean cannot hit a null
     * unboxing.
     */
    @ApiModelProperty(value = "是否为指定账号", hidden = true)
    private Boolean isSpecifiedUser = false;

    @ApiModelProperty(value = "个人账号id", hidden = true)
    private List<Long> userIdList;
}
