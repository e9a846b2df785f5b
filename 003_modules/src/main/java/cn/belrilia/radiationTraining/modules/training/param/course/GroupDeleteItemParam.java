/*
 * Request body for removing courses from one course group. It holds the required group id and the
 * ids of the courses to delete, and inherits the editing user from UserEditParam.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 课程组删除课程参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class GroupDeleteItemParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "课程组id", required = true)
    private Long groupId;

    @ApiModelProperty(value = "要删除的课程id列表", required = true)
    private List<Long> itemIdList;
}
