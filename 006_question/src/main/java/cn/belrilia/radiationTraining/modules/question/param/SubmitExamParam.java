/*
 * Holds one exam submission: the enrollment, course and paper it belongs to, the answers given,
 * and counts and scores per question type.
 */
package cn.belrilia.radiationTraining.modules.question.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class SubmitExamParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 考试模式 */
    private Integer testMode;

    /** 报名明细ID */
    private Long tuEnrollDetailId;
    /** 课程ID */
    private Long tuCourseId;
    /** 试卷ID */
    private Long tuPaperId;

    /** 耗时 */
    private Integer timeCost;

    /**
     * 组卷方案ID
     */
    private Long paperStructureId;

    /** 及格分数 */
    private Integer passScore;

    /** 考试答案列表 */
    private List<ExamQuestionAnswersParam> answers;

    /**
     * 从哪里提交
     */
    private Long way;

    /**
     * Question count per type: single choice, multiple choice, completion and judgement.
     */
    private Integer singleNum;
    private Integer multipleNum;
    private Integer completionNum;
    private Integer judgeNum;

    /**
     * Score per question type, in the same order as the counts above.
     */
    private Integer singleScore;
    private Integer multipleScore;
    private Integer completionScore;
    private Integer judgeScore;

    private Integer totalScore;


}
