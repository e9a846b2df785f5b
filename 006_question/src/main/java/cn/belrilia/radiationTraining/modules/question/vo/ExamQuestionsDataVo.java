/*
 * Serializable data carrier for one question on a paper. It holds the stem, up to seven options
 * A–G, the answer and analysis, plus a separate userAnswer string. Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.radiationTraining.modules.question.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 试卷试题答案表
 */
@Data
public class ExamQuestionsDataVo implements Serializable {
	/**
	 * Pinning the serialVersionUID keeps serialized instances readable while the class changes
	 * compatibly.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private Long tuPaperId;
	private Long userId;
	/**
	 * 试题类型:1,单选2，多选3,判断4,填空5,问答
	 */
	private Integer questionType;
	/**
	 * 题干
	 */
	private String stem;
	/**
	 * 选项A
	 */
	private String optionA;
	/**
	 * 选项B
	 */
	private String optionB;
	/**
	 * 选项c
	 */
	private String optionC;
	/**
	 * 选项D
	 */
	private String optionD;
	/**
	 * 选项E
	 */
	private String optionE;
	/**
	 * 选项F
	 */
	private String optionF;
	/**
	 * 选项G
	 */
	private String optionG;
	/**
	 * 答案选项
	 */
	private String answer;
	/**
	 * 解析
	 */
	private String analysis;

	/**
	 * Stored as its own field next to answer, so both can be carried together without overwriting
	 * the correct answer.
	 */
	private String userAnswer;
	/**
	 * 需要填写答案的个数
	 */
	private Integer answerLength;

}
