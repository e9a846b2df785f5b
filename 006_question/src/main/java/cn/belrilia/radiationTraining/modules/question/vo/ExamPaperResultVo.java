/*
 * Holds a finished exam's result for display: paper id, course name, count of courses answered,
 * exam time, duration raw and formatted, score, pass/fail text and numeric value, test mode and
 * the paper's questions. Lombok @Data with chained @Accessors generates setters that return the
 * object.
 */
package cn.belrilia.radiationTraining.modules.question.vo;

import cn.belrilia.radiationTraining.modules.question.entity.TuPaperQuestion;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 考试结果Vo
 *
 */
@Data
@Accessors(chain = true)
public class ExamPaperResultVo implements Serializable {
    /**
     * Explicit serialization version; keep it unchanged so serialized instances stay readable
     * after the class changes.
     */
    private static final long serialVersionUID = 2496954082181928649L;
    /**
     * 试卷表id
     */
    private Long tuPaperId;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 学员答题过的课程数
     */
    private int passTimes;
    /**
     * 考试时间
     */
    private Date examTime;
    /**
     * 考试耗时
     */
    private Integer timeCost;
    /**
     * 考试耗时格式化
     */
    private String timeCostStr;
    /**
     * 考试得分
     */
    private Integer score;
    /**
     * 考试结果(合格/不合格)
     */
    private String result;
    /**
     * 考试模式
     */
    private Integer testMode;
    /**
     * 考试结果(数字值)
     */
    private Integer resultValue;
    /**
     * 考试题目
     */
    private List<TuPaperQuestion> questions;
}
