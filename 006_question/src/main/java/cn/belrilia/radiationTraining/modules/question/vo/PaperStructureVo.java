/*
 * Serializable description of a paper structure: how many questions of each type, the score per
 * question and the composing way code. Lombok @Data generates the accessors, except where getters
 * are written by hand. getWay turns the stored code into a display name. getQuestionsNumStr builds
 * its text from the four counts.
 */
package cn.belrilia.radiationTraining.modules.question.vo;

import cn.belrilia.radiationTraining.modules.question.enums.ComposePaperTypeEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 试卷结构表
 */
@Data
public class PaperStructureVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	/**
	 * 结构名称
	 */
	private String structName;//	结构名称
	/**
	 * 组卷方式
	 */
	private String way;
	/**
	 * 各类型题目数量传递值
	 */
	private String questionsNumStr;
	/**
	 * 单选个数
	 */
	private Integer singleNum = 0;
	/**
	 * 多选个数
	 */
	private Integer multipleNum = 0;
	/**
	 * 填空个数
	 */
	private Integer completionNum = 0;
	/**
	 * 判断个数
	 */
	private Integer judgeNum = 0;
	/**
	 * 单选每题分数
	 */
	private Integer singleScore;
	/**
	 * 多选每题分数
	 */
	private Integer multipleScore;
	/**
	 * 填空每题分数
	 */
	private Integer completionScore;
	/**
	 * 判断每题分数
	 */
	private Integer judgeScore;
	/**
	 * 分数总和
	 */
	private Integer totalScore;
	/**
	 * 状态
	 */
	private Integer status;
	/**
	 * 是否是最新一次
	 */
	private Integer isSpecial;
	/**
	 * 封装创建人的id
	 */
	private Long createBy;

	/**
	 * Lombok generates no getter here because this one exists. A null way yields an empty string
	 * rather than a name.
	 */
	public String getWay() {
		if (way == null){
			return "";
		}
		// The way string must be numeric: for example "2" becomes getName(2), while "x" makes
		// Integer.valueOf throw NumberFormatException.
		return ComposePaperTypeEnum.getName(Integer.valueOf(way));
	}

	/**
	 * Returns the raw stored code, for callers that need the value that getWay replaces with a
	 * name.
	 */
	public String getWayCode() {
		return way;
	}

	/**
	 * Ignores the questionsNumStr field and rebuilds the text on every call, in a fixed order. For
	 * example, singleNum=10 and judgeNum=5 give "单选：10；判断：5；". Counts must be non-null, because
	 * unboxing a null count throws NullPointerException.
	 */
	public String getQuestionsNumStr() {
		StringBuilder result = new StringBuilder("");
		// Counts of zero or less are left out, so if every count is 0 the result is an empty
		// string.
		if (singleNum > 0){
			result.append("单选：").append(singleNum).append("；");
		}
		if (multipleNum > 0){
			result.append("多选：").append(multipleNum).append("；");
		}
		if (completionNum > 0){
			result.append("填空：").append(completionNum).append("；");
		}
		if (judgeNum > 0){
			result.append("判断：").append(judgeNum).append("；");
		}
		return result.toString();
	}

}
