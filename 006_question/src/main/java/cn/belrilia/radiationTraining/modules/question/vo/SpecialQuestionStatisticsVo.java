/*
 * Carries question counts split by type (single choice, multiple choice, fill-in and true/false),
 * each a nullable Integer.
 */
package cn.belrilia.radiationTraining.modules.question.vo;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Chained setters return this, so all four counts can be set in one expression.
 */
@Getter
@Setter
@EqualsAndHashCode()
@ToString
@Accessors(chain = true)
public class SpecialQuestionStatisticsVo implements Serializable {

  /**
   * 单选
   */
  private Integer singleNum;
  /**
   * 多选
   */
  private Integer multipleNum;
  /**
   * 填空
   */
  private Integer fillingNum;
  /**
   * 判断
   */
  private Integer judgeNum;
}
