/*
 * Maps one row of the question_course table that links a question id to a course id; MyBatis-Plus
 * fills the id on insert through ASSIGN_ID, and Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package cn.belrilia.radiationTraining.modules.question.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 题库与课件关联表
 */
@Data
@TableName(value = "question_course")
public class QuestionCourse implements Serializable {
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
     * 课程id
     */
    private Long courseId;

    private static final long serialVersionUID = 1L;
}
