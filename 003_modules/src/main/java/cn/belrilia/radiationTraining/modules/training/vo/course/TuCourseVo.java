/*
 * Carries one exam-course row for a list view: the course and paper identity, the scoring rules,
 * the learner's current result and their study progress, with Lombok-generated getters and
 * setters.
 */
package cn.belrilia.radiationTraining.modules.training.vo.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * @Package cn.belrilia.radiationTraining.modules.training.vo.course
 * @Description:考试课程列表展示VO
 */
@Data
public class TuCourseVo implements Serializable {

    @ApiModelProperty("tu_course_id")
    private Long id;

    @ApiModelProperty("trainingCourseId")
    private Long trainingCourseId;

    @ApiModelProperty(value = "课程名称")
    private String name;

    @ApiModelProperty("试卷名称")
    private String structName;

    @ApiModelProperty("考试时长（分钟）")
    private Integer testDuration;

    @ApiModelProperty("总分数")
    private Integer totalScore;

    @ApiModelProperty("及格分数")
    private Integer passingScore;

    @ApiModelProperty("总题数")
    private Integer questionNum;

    /**
     * The flags and states here are plain Integer codes; nothing in the class limits them to the
     * values listed in the annotations, and each stays null until it is set.
     */
    @ApiModelProperty(value = "是否必过：0-否；1-是；")
    private Integer mustPass;

    @ApiModelProperty(value = "是否考试：0-否；1-是；")
    private Integer mustTest;

    @ApiModelProperty(value = "考试状态：0-待考试；1-未通过；2-已通过")
    private Integer isPassed;

    @ApiModelProperty(value = "当前分数")
    private Integer currentScore;

    /**
     * Null until set; the class derives nothing from the score or pass-mark fields.
     */
    @ApiModelProperty(value = "剩余考试次数")
    private Integer remainderExam;

    @ApiModelProperty(value = "课程学习状态：0-未学习；1-学习中；2-已完成；")
    private Integer learnStatus;

}
