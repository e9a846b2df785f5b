/*
 * Holds the filters and paging input for a person-enrollment search; Lombok generates accessors,
 * equals, hashCode and toString from the fields declared here.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class PersonEnrollSearchParam extends PageParam {
    /**
     * Changing this value breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = -3972230786556344333L;
    @ApiModelProperty(value = "用户id")
    private Long uid;

    @ApiModelProperty(value = "培训ID")
    private Long tid;

    @ApiModelProperty(value = "单位ID")
    private Long cid;

    /**
     * Wrapper types let an omitted filter stay null, distinct from 0.
     */
    @ApiModelProperty(value = "是否考试未完成")
    private Integer isIncompleteTest;

    @ApiModelProperty(value = "是否培训未完成")
    private Integer isIncompleteTrain;

    @ApiModelProperty(value = "状态(0-退回；1-待培训；2-培训中；3-已取证；4-培训结束)")
    private Byte status;

    @ApiModelProperty(value = "适用工作类别")
    private String workType;

    @ApiModelProperty(value = "人员类型")
    private String personType;

    @ApiModelProperty(hidden = true, value = "用于标记搜索框的内容是否为身份证号")
    private Byte isIdCard;

    /**
     * Stays false unless explicitly set.
     */
    @ApiModelProperty(value = "是否为指定账号", hidden = true)
    private Boolean isSpecifiedUser = false;

}
