/*
 * Carries an admin's request to create or edit an exam, including the ordered question ids; the id
 * is needed only when editing, and the inherited UserEditParam carries the operating user's id.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.SExam;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <p>
 * 后台试卷新增、编辑
 * </p>
 */
@Data
public class SExamEditAdminParam extends UserEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id（编辑时必传）")
    private Long id;

    @ApiModelProperty("试卷名称")
    private String name;

    @ApiModelProperty("考试类型(4-每周；5-专项；6-挑战)")
    private Integer type;

    @ApiModelProperty("状态：0-草稿；1-上架；2-禁用")
    private Integer status;

    @ApiModelProperty("参与人数")
    private String totalUser;

    /**
     * year and week are hidden from the API docs, so they are not part of the documented request.
     */
    @ApiModelProperty(value = "年份", hidden = true)
    private Integer year;

    @ApiModelProperty(value = "第几周", hidden = true)
    private Integer week;

    /**
     * Ids are given in exam order, the order that SExamQuestion.sort records starting from 0.
     */
    @ApiModelProperty("试题id列表（按顺序）")
    private List<Long> questionIdList;
}
