/*
 * Paged filters for training enrollment lists, in which the area level is recomputed from userArea
 * by StringUtils.getAreaLevel on every getter call.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description: 培训报名查询参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TrainingEnrollSearchParam extends PageParam {

    private static final long serialVersionUID = 4385499347039147389L;

    @ApiModelProperty(value = "培训ID")
    private Long trainingId;

    @ApiModelProperty(value = "状态(0-退回；1-待培训；2-培训中；3-培训结束)")
    private Byte status;

    @ApiModelProperty(hidden = true)
    private Byte isCreditCode;

    @ApiModelProperty(value = "参训进度(0-无人员报名;1-有人员未学习;2-有人员未考试;3-有人员未取证;4-人员全部取证)")
    private Byte trainingProgress;

    @ApiModelProperty(value = "是否为指定账号", hidden = true)
    private Boolean isSpecifiedUser = false;

    @ApiModelProperty(value = "用户区域", hidden = true)
    private Long userArea;

    /**
     * setUserAreaLevel still writes this field, but getUserAreaLevel never reads it, so a value
     * set here does not change what the getter returns.
     */
    @ApiModelProperty(value = "用户区域level", hidden = true)
    private int userAreaLevel;

    // 区域级别始终由用户区域推算
    public int getUserAreaLevel() {
        // Set userArea before reading the level, since the result depends only on userArea's
        // current value.
        return StringUtils.getAreaLevel(userArea);
    }
}
