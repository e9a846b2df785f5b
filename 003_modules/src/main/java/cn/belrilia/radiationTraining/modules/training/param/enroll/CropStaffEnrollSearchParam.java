/*
 * Paged query conditions for company staff enrollments, filtered by training, company, completion
 * flags, status and source. @Data adds accessors, toString and equality over these fields only.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 报名表 查询条件
 */
@Data
public class CropStaffEnrollSearchParam extends PageParam {
    /**
     * Fixed serialization id, so the stream version stays the same across recompiles while it is
     * unchanged.
     */
    private static final long serialVersionUID = 4385499347039147333L;
    @ApiModelProperty(value = "培训ID")
    private Long tid;
    @ApiModelProperty(value = "单位ID")
    private Long cid;
    @ApiModelProperty(value = "是否考试未完成")
    private Integer isIncompleteTest;
    @ApiModelProperty(value = "是否培训未完成")
    private Integer isIncompleteTrain;
    /**
     * Byte codes 0 to 4; a null Byte means the field was never set.
     */
    @ApiModelProperty(value = "状态(0-退回；1-待培训；2-培训中；3-已取证；4-培训结束)")
    private Byte status;
    @ApiModelProperty(value = "报名来源(1个人报名、2单位报名、后台赠送（3单位/4个人）、后台线下（5单位/6个人）)")
    private Byte enrollSource;
    /**
     * Hidden from the API docs.
     */
    @ApiModelProperty(value = "用于标记搜索框的内容是否为身份证号",hidden = true)
    private Byte isIdCard;
    @ApiModelProperty(value = "是否只查单位报名人员(0-否;1-是)")
    private Byte isOnlyCrop;
}
