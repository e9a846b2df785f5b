/*
 * Holds one user's course record, mapped to the tu_course table: it links the user, tenant,
 * enrollment, enrollment detail, training course and course item, and carries video study data,
 * exam settings (question counts, per-question scores, pass and total score, retest limit) and
 * audit fields. Lombok generates getters, setters that return this so calls can be chained,
 * toString, and equals and hashCode over every field. Because equality covers all mutable fields,
 * changing a field changes the hash, so an instance should not be modified while it sits in a
 * HashSet or serves as a HashMap key. The id uses MyBatis-Plus ASSIGN_ID, so the framework
 * generates it on insert when it is left null. The class declares no totals logic, so totalScore
 * is stored as given rather than derived from the question counts.
 */
package cn.belrilia.radiationTraining.modules.training.entity.course;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 课程表
 *
 */
@Getter
@Setter
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
@Table(name = "tu_course")
public class TuCourse implements Serializable {

    /**
     * Java serialization compares this value when reading an object back. Keeping it fixed lets
     * compatible field changes still deserialize, while changing it makes earlier serialized
     * copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 课程id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 租户id
     */
    private Long tid;

    /**
     * 报名id
     */
    private Long enrollId;

    /**
     * 报名明细
     */
    private Long enrollDetailId;

    /**
     * 培训课程id
     */
    private Long trainingCourseId;

    /**
     * 课程项id
     */
    private Long courseItemId;

    /**
     * 课程名称
     */
    private String courseName;

    /**
     * 讲师
     */
    private String lecturer;

    /**
     * 描述
     */
    private String description;

    /**
     * 学习时长(秒)
     */
    private Long stuDurationSec;

    /**
     * 视频地址
     */

    private String videoUrl;

    /**
     * 视频ID
     */
    private Long videoId;

    /**
     * 视频封面地址
     */
    private String coverUrl;

    /**
     * 封面id
     */
    private Long coverId;

    /**
     * 视频时长(秒)
     */
    private Long videoDurationSec;

    /**
     * 课程类型
     */
    private Integer courseType;

    /**
     * 试卷结构id
     */
    private Long paperStructureId;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 是否通过
     */
    private Integer isPassed;

    /**
     * 是否参加考试
     */
    private Integer isTest;

    /**
     * 及格分数
     */
    private Integer score;

    /**
     * 重考次数限制
     */
    private Integer retestLimit;

    /**
     * 培训方式
     */
    private Integer trainMode;

    /**
     * 学时
     */
    private Double classHour;

    /**
     * 添加时间
     */
    private Date createTime;

    /**
     * 出题方式
     */
    private Integer way;

    /**
     * 单选题数量
     */
    private Integer singleNum;

    /**
     * 多选题数量
     */
    private Integer multipleNum;

    /**
     * 填空题数量
     */
    private Integer completionNum;

    /**
     * 判断题数量
     */
    @ApiModelProperty("判断题数")
    private Integer judgeNum;

    /**
     * 每个单选题的分数
     */
    private Integer singleScore;

    /**
     * 每个多选题的分数
     */
    private Integer multipleScore;

    /**
     * 每填空题的分数
     */
    private Integer completionScore;

    /**
     * 每个判断题分数
     */
    @ApiModelProperty("每个判断题分数")
    private Integer judgeScore;

    /**
     * 总分
     */
    private Integer totalScore;

    /**
     * 行业
     */
    private String industry;

    /**
     * 风险因素
     */
    private String riskFactor;

    /**
     * 人员类型
     */
    private String personType;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 创建人
     */
    private Long createBy;

    /**
     * 修改人
     */
    private Long updateBy;

    /**
     * 是否有效
     */
    private Boolean isValid;
}
