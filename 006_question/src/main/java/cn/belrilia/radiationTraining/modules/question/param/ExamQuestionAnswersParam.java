/*
 * Serializable request bean holding one answer string for the question identified by
 * tuPaperQuestionId.
 */
package cn.belrilia.radiationTraining.modules.question.param;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ExamQuestionAnswersParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long tuPaperQuestionId;

    private String userAnswer;

}
