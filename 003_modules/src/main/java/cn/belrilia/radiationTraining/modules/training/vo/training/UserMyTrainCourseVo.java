/*
 * Carries one course's details for a user's training list, serializable for transport, with
 * Lombok's @Data generating getters, setters, equals, hashCode and toString. The course's work
 * types are nested as a list of CourseWorkTypeVo items.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <p>
 * 用户我的培训列表课程详情Vo
 * </p>
 *
 */
@Data
public class UserMyTrainCourseVo implements Serializable {

    private static final long serialVersionUID = -1565192180210259856L;

    @ApiModelProperty(value = "课程id")
    private Long courseId;

    @ApiModelProperty(value = "课程名称")
    private String courseName;

    @ApiModelProperty(value = "考试分数")
    private Integer testScore;

    /**
     * Held as text, unlike courseDuration, which is a Long, so the two cannot be compared without
     * converting one of them.
     */
    @ApiModelProperty(value = "已学习时长")
    private String studiedDuration;

    @ApiModelProperty(value = "课程时长")
    private Long courseDuration;

    @ApiModelProperty(value = "是否必过")
    private Byte isPass;

    @ApiModelProperty(value = "是否考试")
    private Byte isTest;

    /**
     * Only the codes 0, 1 and 2 are documented, and the Byte type itself does not restrict other
     * values.
     */
    @ApiModelProperty(value = "课程学习状态(0-未学习；1-学习中；2-已完成)")
    private Byte studyStatus;

    @ApiModelProperty(value = "工作类别")
    private List<CourseWorkTypeVo> workTypeList;
}
