/*
 * Holds one row of a student's exam history for display. It takes its ids, score, pass mark, mode,
 * result and time taken from a paper, and adds the course name and exam time. result keeps the
 * numeric code. resultName holds the same outcome as text, so a caller can show it without mapping
 * the code again.
 */
package cn.belrilia.radiationTraining.modules.question.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 考试记录Vo
 */
@Data
public class ExamRecordVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 试卷id
     */
    private Long id;
    /**
     * 培训id
     */
    private Long tid;
    /**
     * 报名明细id
     */
    private Long enrollDetailId;
    /**
     * 学习课程id
     */
    private Long tuCourseId;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 考试模式
     */
    private Integer testMode;
    /**
     * 考试得分
     */
    private Integer score;
    /**
     * 及格分数
     */
    private Integer passScore;
    /**
     * 考试结果(数字值)
     */
    private Integer result;
    /**
     * 考试结果(通过/未通过)
     */
    private String resultName;
    /**
     * 考试耗时（秒）
     */
    private Integer timeCost;
    /**
     * 考试时间
     */
    private Date examTime;
}
