/*
 * Request body for a batch action on questions, with idList naming the questions and optType
 * choosing the action; the delete endpoint needs no optType. It also carries the fields inherited
 * from UserEditParam.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <p>
 * 题库 批量操作
 * </p>
 *
 */
@Data
public class SQuestionBatchAdminParam extends UserEditParam implements Serializable {

    private static final long serialVersionUID = -991338370680385870L;

    @ApiModelProperty("id列表")
    private List<Long> idList;

    @ApiModelProperty("操作类型(0禁用 2入库 （删除接口不用传这个参数）)")
    private Integer optType;

}
