/*
 * Groups training courses under one course group, holding the group's id and name with its list of
 * TrainingCourseVo entries. Lombok's @Data supplies the accessors.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <p>
 * 培训课程组vo
 * </p>
 *
 */
@Data
public class WxTrainCourseGroupVo implements Serializable {

    private static final long serialVersionUID = -424919856165647180L;

    /**
     * This is the course group's own key, not a training id or a course id.
     */
    @ApiModelProperty(value = "培训课程组id(这是training_course_group表的Id)")
    private Long id;

    @ApiModelProperty(value = "课程组名称")
    private String courseGroupName;

    @ApiModelProperty(value = "课程集合")
    private List<TrainingCourseVo> courseList;
}
