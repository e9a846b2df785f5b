/*
 * Request body for changing the status of several exams at once, with idList selecting the exams
 * and optType giving the target status, plus the fields inherited from UserEditParam.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.SExam;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <p>
 * 考试表 批量操作
 * </p>
 *
 */
@Data
public class SExamBatchAdminParam extends UserEditParam implements Serializable {

    private static final long serialVersionUID = 987407895891021706L;

    @ApiModelProperty("id列表")
    private List<Long> idList;

    @ApiModelProperty("状态：0-草稿；1-上架；2-禁用")
    private Integer optType;

}
