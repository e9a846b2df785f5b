/*
 * Submits one answer; the id refers to the user's own question row in s_user_exam_question, not to
 * s_question.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 单题作答
 */
@Data
public class AnswerQuestionParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户试题id(s_user_exam_question.id)")
    private Long id;

    @ApiModelProperty("用户作答结果")
    private String userAnswer;
}
