/*
 * Holds the filters for a paged list of registrations, with the paging fields coming from
 * PageParam. The hidden loginUserId and cid are left out of the generated API docs.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok builds the accessors, and the setters return this so calls can be chained. The generated
 * equals and hashCode compare only the fields declared here.
 */
@Data
@Accessors(chain = true)
public class SearchRegListParam extends PageParam implements Serializable {

    /**
     * 当前登录账号id
     */
    @ApiModelProperty(value = "当前登录账号id", hidden = true)
    private Long loginUserId;

    @ApiModelProperty(value = "公司id", hidden = true)
    private Long cid;

    @ApiModelProperty(value = "进度（0：学习未完成，1：考试未完成）")
    private Long progress;

    @ApiModelProperty(value = "培训id")
    private Long tid;

    /**
     * This is a separate code from trainingStatus and takes only the list types 1 and 7.
     */
    @ApiModelProperty(value = "1-培训清单 7-审核不通过清单")
    private Integer state;

    @ApiModelProperty(value = "0-退回；1-待培训；2-培训中；3-已取证；4-培训结束 5-待报名")
    private Integer trainingStatus;
}
