/*
 * Maps one row of table tu_paper_question through MyBatis-Plus, pairing a question in an assembled
 * paper and a user with the question's content (stem, options A to G, answer, analysis) and that
 * user's answer, judge result and score. Lombok @Data generates the accessors, equals, hashCode
 * and toString. With IdType.ASSIGN_ID, MyBatis-Plus fills a null id with a generated Long before
 * insert. Score starts at 0 on new instances, so it is not null unless set so.
 */
package cn.belrilia.radiationTraining.modules.question.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 组卷题库
 */
@Data
@TableName(value = "tu_paper_question")
public class TuPaperQuestion implements Serializable {
    /**
    * 主键id
    */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /**
     * 组卷id
     */
    private Long tuPaperId;
    /**
     * 用户id
     */
    private Long userId;
    /**
     * 题目id
     */
    private Long questionId;
    /**
     * 题型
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
     * 选项C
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
     * 答案
     */
    private String answer;
    /**
     * 分析
     */
    private String analysis;
    /**
     * 用户选择
     */
    private String userAnswer;
    /**
     * 判断结果
     */
    private Integer judgeResult;
    /**
     * 分数
     */
    private Integer score=0;
    /**
    * 创建人id
    */
    private Long createBy;
    /**
    * 更新者id
    */
    private Long updateBy;
    /**
    * 创建时间
    */
    private Date createTime;
    /**
    * 更新时间
    */
    private Date updateTime;
    /**
    * 是否有效
    */
    private Boolean isValid;

    /**
     * Being static, this is not mapped to a column. Keeping it fixed lets serialized instances
     * still deserialize after field changes, while altering it makes them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
}
