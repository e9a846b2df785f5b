/*
 * Adds exam-type and status filters for the admin exam list to the paging fields inherited from
 * PageParam.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.SExam;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * 后台试卷列表查询
 * </p>
 */
@Data
public class SExamListAdminParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("考试类型(4-每周；5-专项；6-挑战)")
    private Integer type;

    @ApiModelProperty("状态：0-草稿；1-上架；2-禁用")
    private Integer status;
}
