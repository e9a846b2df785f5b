/*
 * Maps one row of tu_paper: a student's exam paper for one course, tied to a training, an
 * enrollment detail and a learning-course record, with its pass mark, mode, result, score and time
 * taken. Lombok @Accessors(chain = true) makes every setter return this, so a paper can be built
 * in one expression such as new TuPaper().setUserId(u).setCourseId(c). MyBatis-Plus assigns the id
 * on insert. isNewPaper is marked exist = false, so it is never read from or written to the table.
 * It only carries, in memory, whether the paper returned to the caller was created by the current
 * call.
 */
package cn.belrilia.radiationTraining.modules.question.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 学员试卷
 */
@Data
@Accessors(chain = true)
@TableName(value = "tu_paper")
public class TuPaper implements Serializable {
    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /**
     * 用户id
     */
    private Long userId;
    /**
     * 培训id
     */
    private Long trainingId;
    /**
     * 报名明细id
     */
    private Long enrollDetailId;
    /**
     * 学习课程id
     */
    private Long tuCourseId;
    /**
     * 课程id
     */
    private Long courseId;
    /**
     * 及格分数
     */
    private Integer passScore;
    /**
     * 考试模式（0：课程考试；1：集中考试）
     */
    private Integer testMode;
    /**
     * 考试结果（0：未提交）ExamResultEnum
     */
    private Integer result;
    /**
     * 得分，提交前为空
     */
    private Integer score;
    /**
     * 考试耗时（秒）
     */
    private Integer timeCost;
    /**
     * 是否已重置（0：否；1：是）
     */
    private Integer isReset;
    /**
     * 创建人id
     */
    private Long createBy;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新者id
     */
    private Long updateBy;
    /**
     * 更新时间
     */
    private Date updateTime;
    /**
     * 是否有效
     */
    private Boolean isValid;
    /**
     * 是否本次新生成的试卷
     */
    @TableField(exist = false)
    private Boolean isNewPaper;

    private static final long serialVersionUID = 1L;
}
