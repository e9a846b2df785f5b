/*
 * Describes one course group attached to a training, pairing the link-row id with the group's own
 * id, name and applicable work types.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 培训管理
 * 课程组
 */
@Data
public class TrainingCourseGroupVo implements Serializable {
    private static final long serialVersionUID = -3169507075446782217L;

    /**
     * Identifies the link row between a training and a group, unlike courseGroupId, which points
     * at the group itself.
     */
    @ApiModelProperty(value = "培训课程组id(这是training_course_group表的Id)")
    private Long trainCourseGroupId;

    @ApiModelProperty(value = "课程组id")
    private Long courseGroupId;

    @ApiModelProperty(value = "课程组名称")
    private String courseGroupName;

    @ApiModelProperty(value = "适用工作类别")
    private List<CourseWorkTypeVo>  workType;



}
