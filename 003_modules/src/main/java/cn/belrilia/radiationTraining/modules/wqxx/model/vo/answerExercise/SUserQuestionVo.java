/*
 * Carries one question from a user's exam paper to API clients: the question text and options, the
 * correct answer with its explanation, and the user's answer with its judged result. Lombok
 * generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class SUserQuestionVo implements Serializable {

    private static final long serialVersionUID = 9134439922616197844L;

    /**
     * This id names the question's entry in the user's paper, while questionId points to the
     * question itself.
     */
    @ApiModelProperty("用户试卷对应试题id")
    private Long id;

    @ApiModelProperty("试题id")
    private Long questionId;

    @ApiModelProperty("试题类别（1-单选题；2-多选题；3-填空题；4-判断题）")
    private Integer type;

    @ApiModelProperty("题干")
    private String stem;

    /**
     * For true/false questions (type 4), option A holds the "true" choice and option B the "false"
     * choice.
     */
    @ApiModelProperty("选项A(对)")
    private String optionA;

    @ApiModelProperty("选项B(错)")
    private String optionB;

    @ApiModelProperty("选项C")
    private String optionC;

    @ApiModelProperty("选项D")
    private String optionD;

    @ApiModelProperty("选项E")
    private String optionE;

    @ApiModelProperty("选项F")
    private String optionF;

    @ApiModelProperty("选项G")
    private String optionG;

    /**
     * Multiple-choice answers join the option letters, so choosing A and B gives "AB".
     */
    @ApiModelProperty("正确答案（多选：AB）")
    private String answer;

    @ApiModelProperty("解析")
    private String analysis;

    @ApiModelProperty("用户答案")
    private String userAnswer;

    @ApiModelProperty("结果判定(对：true；错：false)")
    private Boolean result;
}
