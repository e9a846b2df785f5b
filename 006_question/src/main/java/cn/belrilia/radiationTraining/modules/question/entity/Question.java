/*
 * Maps one question of the question table through MyBatis-Plus. Suitability is stored as
 * comma-separated code strings for job types, hazard factors, person types, industries and
 * courses, each next to its own name column. Status 2 marks a question whose required fields are
 * complete; the bank tests expect a batch that sets factor and industry to reach it. Options A to
 * G and the answer are plain strings, and a multiple-choice answer is kept as comma-separated
 * letters, as in A,C. isValid is the logical-delete flag, so a deleted question is no longer
 * returned by mapper queries.
 */
package cn.belrilia.radiationTraining.modules.question.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 题库试题
 */
@Data
@TableName(value = "question")
public class Question implements Serializable {
    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /**
     * 岗位类型，多个时用逗号分割
     */
    private String suitableJobTypes;
    /**
     * 适合的危害因素编号，逗号分割
     */
    private String suitableFactorNos;
    /**
     * 适合的人员类型编码，逗号分割
     */
    private String suitablePersonTypes;
    /**
     * 行业类别，逗号分割
     */
    private String suitableIndustryCodes;
    /**
     * 适用于哪些课程，多个时用逗号分割
     */
    private String suitableCourseIds;
    /**
     * 适合的危害因素名称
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
     * 适用课程名称，可多值
     */
    private String suitableCourseNames;
    /**
     * 状态（2：必填项完整，可用于考试）
     */
    private Integer status;
    /**
     * 题型 QuestionTypeEnum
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
     * 解析
     */
    private String analysis;
    /**
     * 创建者ID
     */
    private Long createBy;
    /**
     * 创建者名称
     */
    private String createName;
    /**
     * 创建时间
     */
    private Date createDate;
    /**
     * 更新者ID
     */
    private Long updateBy;
    /**
     * 更新者名称
     */
    private String updateName;
    /**
     * 修改时间
     */
    private Date updateDate;
    /**
     * 是否有效（逻辑删除标记）
     */
    @TableLogic(value = "1", delval = "0")
    private Boolean isValid;

    /**
     * Kept fixed so serialized questions stay readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
}
