/*
 * Paging query filters for the admin question list, adding user scope, question type and state to
 * the paging fields inherited from PageParam.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class SQuestionListAdminParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1000752647273264421L;

    @ApiModelProperty(value = "当前登录用户id")
    private Long currentUserId;

    /**
     * Per the API text, 1 limits results to the current user's own data and 0 does not.
     */
    @ApiModelProperty(value = "只查看自己的数据(0否 1是)")
    private Integer onlySelf;

    @ApiModelProperty("试题类别（1-单选题；2-多选题；3-填空题；4-判断题）")
    private Integer type;

    @ApiModelProperty("状态（0：已禁用(不用的试题,过时的试题)；1：未入库(草稿状态)；2：已入库；）")
    private Integer state;

}
