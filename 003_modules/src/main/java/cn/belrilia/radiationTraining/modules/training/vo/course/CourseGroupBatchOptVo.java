/*
 * Describes one course group that failed in a batch operation, pairing its id and name with the
 * message explaining the failure.
 */
package cn.belrilia.radiationTraining.modules.training.vo.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 课程组批量操作失败项
 */
@Data
public class CourseGroupBatchOptVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("课程组id")
    private Long groupId;

    @ApiModelProperty("课程组名称")
    private String groupName;

    @ApiModelProperty("失败提示")
    private String msg;
}
