/*
 * Maps one row of question_relation, which ties a question to one related item of a kind given by
 * relationType. The item's code is always a String, even when it holds a numeric id such as a
 * course id, and its name is stored beside it. MyBatis-Plus assigns the id on insert.
 */
package cn.belrilia.radiationTraining.modules.question.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 题目与课程、危害因素、行业、人员类型等的关系
 */
@Data
@TableName(value = "question_relation")
public class QuestionRelation implements Serializable {
    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /**
     * 题目id
     */
    private Long questionId;
    /**
     * 关联类型（导入时人员类型为 "3"）
     */
    private String relationType;
    /**
     * 关联项编码（课程id、危害因素编号、行业代码、人员类型编码等）
     */
    private String relationCode;
    /**
     * 关联项名称
     */
    private String relationName;

    private static final long serialVersionUID = 1L;
}
