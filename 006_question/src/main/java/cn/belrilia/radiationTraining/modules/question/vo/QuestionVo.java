/*
 * Holds one question for transfer or display: its stem, up to seven option texts, answer and
 * analysis, the comma-separated applicability codes beside their display names, its course
 * relation list, and creator and updater ids and names. Lombok generates accessors, equals,
 * hashCode and toString over the fields.
 */
package cn.belrilia.radiationTraining.modules.question.vo;

import cn.belrilia.radiationTraining.modules.question.entity.QuestionRelation;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Because equals and hashCode take in every instance field, including the relation list and the
 * name strings, two objects with the same id but different relations or names are not equal.
 */
@Getter
@Setter
@EqualsAndHashCode()
@ToString
public class QuestionVo implements Serializable {

  /**
   * A fixed version keeps serialized instances readable after recompiling.
   */
  private static final long serialVersionUID = 1L;

  private Long id;

  /**
   * 岗位类型，多个like '%,id,%'
   */
  private String suitableJobTypes;

  /**
   * suitable_factor_no
   */
  private String suitableFactorNos;

  /**
   * suitable_person_type
   */
  private String suitablePersonTypes;

  /**
   * 行业类别，逗号分割
   */
  private String suitableIndustryCodes;

  /**
   * 适用于哪些课程，多个时用 逗号分割
   */
  private String suitableCourseIds;

  /**
   * 适用岗位类型 名称
   */
  private String suitableJobTypesStr;

  /**
   * 适合的辐射因素 名称
   */
  private String factorNoNames;

  /**
   * 人员类型名称，可多值
   */
  private String personTypeNames;

  /**
   * 行业类型名称，可多值
   */
  private String industryCodeNames;

  /**
   * 适用于哪些课程，多个时用 逗号分割
   */
  private String suitableCourseNames;

  /**
   * 状态
   */
  private Integer status;

  /**
   * 题目类型
   */
  private Integer questionType;

  /**
   * 题目
   */
  private String stem;

  /**
   * 选项1
   */
  private String optionA;

  /**
   * 选项2
   */
  private String optionB;

  /**
   * 选项3
   */
  private String optionC;

  /**
   * 选项4
   */
  private String optionD;

  /**
   * 选项5
   */
  private String optionE;

  /**
   * 选项6
   */
  private String optionF;

  /**
   * 选项7
   */
  private String optionG;

  /**
   * 答案
   */
  private String answer;

  /**
   * 解析
   */
  private String analysis;

  /**
   * 修改时间
   */
  private Date updateDate;

  /**
   * 题目课程关联表
   * 一个题可以从属于文件下的多个课程
   */
  private List<QuestionRelation> questionRelationList;


  /**
   * 创建者ID
   */
  private Long createBy;

  /**
   * 创建者名称
   */
  private String createName;

  /**
   * 更新者ID
   */
  private Long updateBy;

  /**
   * 更新者名称
   */
  private String updateName;

  /**
   * Boxed, so it can be null as well as true or false, and unboxing a null throws.
   */
  private Boolean isSpecifiedUser;

}
