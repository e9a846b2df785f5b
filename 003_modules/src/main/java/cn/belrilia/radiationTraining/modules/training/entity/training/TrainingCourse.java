/*
 * A MyBatis-Plus entity for the training_course table that links a training to a course. It holds
 * the course's exam settings, a copy of course details such as name, lecturer and video, and
 * comma-separated targeting codes. Fields marked exist = false are not persisted and only carry
 * matching results in memory.
 */
package cn.belrilia.radiationTraining.modules.training.entity.training;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, including the
 * non-persistent ones at the end.
 */
@Data
@TableName("training_course")
public class TrainingCourse implements Serializable {
    private static final Long serialVersionUID = 844349057060689157L;

    /**
     * With ASSIGN_ID, MyBatis-Plus fills the id on insert when it is null, using its identifier
     * generator.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "培训ID")
    private Long tid;

    /**
     * Points at a row of training_course_group, while courseGroupId below holds a separate group
     * id, so the two are not interchangeable.
     */
    @ApiModelProperty(value = "表training_course_group.id")
    private Long trainCourseGroupId;

    @ApiModelProperty(value = "课程组ID")
    private Long courseGroupId;

    @ApiModelProperty(value = "课程ID")
    private Long courseId;

    @ApiModelProperty(value = "课程序号")
    private Integer courseIndex;

    @ApiModelProperty(value = "课时")
    private Double classHour;

    @ApiModelProperty(value = "是否考试")
    private Byte isTest;

    @ApiModelProperty(value = "是否必过")
    private Byte isPass;

    @ApiModelProperty(value = "课程时长")
    private Long courseDuration;

    /**
     * IGNORED strategies write this column even when the value is null, so an insert or update
     * with a null testDuration clears the column instead of skipping it as null fields otherwise
     * are.
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED,insertStrategy = FieldStrategy.IGNORED)
    @ApiModelProperty(value = "答题时长(分钟)")
    private Integer testDuration;

    @ApiModelProperty(value = "及格分数")
    private Integer passingScore;

    @ApiModelProperty(value = "试题顺序(0-正序；1-倒序；2-乱序)")
    private Long testSequence;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

    @ApiModelProperty(value = "创建人")
    private Long createBy;

    @ApiModelProperty(value = "更新人")
    private Long updateBy;

    @ApiModelProperty(value = "是否有效(0-无效；1-有效)")
    private Byte isValid;

    @ApiModelProperty(value = "试卷结构id")
    private Long paperStructureId;

    @ApiModelProperty(value = "组卷方式（默认1：自动；2：手动）")
    private Long way;

    /**
     * Each count pairs with the per-question score of the same type below. For example, 10
     * single-choice questions at 2 points each contribute 20 points.
     */
    @ApiModelProperty(value = "单选题数")
    private Integer singleNum;

    @ApiModelProperty(value = "多选题数")
    private Integer multipleNum;

    @ApiModelProperty(value = "填空题数")
    private Integer completionNum;

    @ApiModelProperty(value = "判断题数")
    private Integer judgeNum;

    @ApiModelProperty(value = "每个单选题分数")
    private Integer singleScore;

    @ApiModelProperty(value = "每个多选题分数")
    private Integer multipleScore;

    @ApiModelProperty(value = "每个填空题分数")
    private Integer completionScore;

    @ApiModelProperty(value = "每个判断题分数")
    private Integer judgeScore;

    @ApiModelProperty(value = "总分")
    private Integer totalScore;

    @ApiModelProperty(value = "课程名称")
    private String courseName;

    @ApiModelProperty(value = "课程类别（0通识课 1专业课）枚举：CourseTypeEnum")
    private Integer courseType;

    @ApiModelProperty(value = "讲师名称")
    private String lecturer;

    @ApiModelProperty(value = "简介")
    private String description;

    @ApiModelProperty(value = "封面id")
    private Long coverId;

    @ApiModelProperty(value = "封面url")
    private String coverUrl;

    @ApiModelProperty(value = "视频时长")
    private Long videoDurationSec;

    @ApiModelProperty(value = "视频url")
    private String videoUrl;

    @ApiModelProperty(value = "视频id")
    private Long videoId;

    /**
     * Stored as one comma-separated string, whereas industryList below is the split,
     * non-persistent form of these codes.
     */
    @ApiModelProperty(value = "行业code，英文逗号隔开")
    private String industry;

    @ApiModelProperty(value = "危害因素code，英文逗号隔开")
    private String riskFactor;


    @ApiModelProperty(value = "人员类型code，英文逗号隔开")
    private String personTypeCode;

    @ApiModelProperty(value = "主要负责人课程学习状态（1-需要学习；2-无需学习）")
    private Integer majorStudyStatus;

    @ApiModelProperty(value = "管理员课程学习状态（1-需要学习；2-无需学习）")
    private Integer managerStudyStatus;

    /**
     * Without exist = false this flag is still mapped to a column and persisted, even though it is
     * meant only for the front end.
     */
    @ApiModelProperty(value = "（前端冗余字段，用于他们判断使用，与业务无关）课程是否可删除")
    private Boolean deletable;

    /**
     * Not stored. It is kept apart from the persisted personTypeCode, though both take
     * comma-separated codes.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "人员里类型code（英文逗号隔开）")
    private String personTypes;

    @TableField(exist = false)
    @ApiModelProperty(value = "行业code")
    private List<String> industryList;

    @TableField(exist = false)
    @ApiModelProperty(value = "危害因素code")
    private List<String> riskFactorList;

    /**
     * The matching levels and matchingRate exist only in memory, so queries on training_course
     * never return them.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "行业配匹级别 1 2 3")
    private Integer industryMatchingLevel;

    @TableField(exist = false)
    @ApiModelProperty(value = "风险配匹级别 1 2 3")
    private Integer riskMatchingLevel;

    @TableField(exist = false)
    @ApiModelProperty(value = "配匹度")
    private BigDecimal matchingRate;

}
