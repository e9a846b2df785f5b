/*
 * Holds a paged query for training home-page statistics, filtering radiation workers by
 * certificate status and training status. userArea and isSpecifiedUser are hidden from the API
 * docs, and the area level is never stored but is recomputed from userArea on each read.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class RhoTrainHomeCropParam extends PageParam {

    private static final long serialVersionUID = 5309116872963597463L;

    @ApiModelProperty(value = "用户区域", hidden = true)
    private Long userArea;

    @ApiModelProperty(value = "用户区域level", hidden = true)
    private int userAreaLevel;

    @ApiModelProperty(value = "放射工作人员证书状态(0-未取证；1-证书过期；2-证书有效)")
    private Integer workerStatus;

    @ApiModelProperty(value = "放射工作人员-培训状态(0-未开始；1-进行中；2-已完成)")
    private Integer workerTrainStatus;

    @ApiModelProperty(value = "是否为指定账号", hidden = true)
    private Boolean isSpecifiedUser;

    /**
     * Replaces the Lombok getter, so the level always follows userArea through
     * StringUtils.getAreaLevel, and any value passed to the setter is ignored on read.
     */
    public int getUserAreaLevel() {
        return StringUtils.getAreaLevel(userArea);
    }

    /**
     * Defaults isSpecifiedUser to false, so a request that never sets it reads as a non-specified
     * account rather than null.
     */
    public RhoTrainHomeCropParam(){
        isSpecifiedUser = false;
    }
}
