/*
 * One warning raised while checking a course group before it is enabled, naming the group, the
 * related course and the message.
 */
package cn.belrilia.radiationTraining.modules.training.vo.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 课程组启用校验提示
 */
@Data
public class GroupWarningVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("课程组id")
    private Long groupId;

    @ApiModelProperty("课程组名称")
    private String groupName;

    @ApiModelProperty("课程id")
    private Long courseId;

    @ApiModelProperty("课程名称")
    private String courseName;

    @ApiModelProperty("提示")
    private String msg;
}
