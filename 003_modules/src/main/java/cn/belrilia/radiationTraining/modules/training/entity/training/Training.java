/*
 * MyBatis-Plus entity for one row of the training table: a training project's sign-up, training
 * and exam windows, fee, exam-paper settings, class hours and audit fields. Lombok generates the
 * accessors and a no-argument constructor, which the mapper uses to build rows it reads. The five
 * date fields use the IGNORED update strategy, so an update by id writes them even when null. The
 * isValid field marks logical deletion, so mapper deletes become updates of that flag and mapper
 * queries filter on it.
 */
package cn.belrilia.radiationTraining.modules.training.entity.training;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equality and hash code cover every non-static field, including id and the create and update
 * times, so two copies of the same row differ once either has a newer updateTime.
 */
@EqualsAndHashCode
@Data
@TableName(value = "training")
@NoArgsConstructor
public class Training implements Serializable {

    /**
     * Fixed so serialized instances stay readable while the class keeps this value.
     */
    private static final long serialVersionUID = 5939003209203518031L;


    /**
     * With ASSIGN_ID, MyBatis-Plus fills in a generated Long on insert when id is null, so callers
     * need not set it first.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 原系统导入的培训项目的id
     */
    private String importedId;
    /**
     * 原系统导入的批次编号
     */
    private String importedBatchCode;

    /**
     * 培训项目名称
     */
    private String trainName;

    /**
     * 培训对象(0-用人单位；11-技术服务机构；12-职业健康体检机构；13-技术服务、职业健康体检机构)
     */
    @ApiModelProperty("培训对象(0-用人单位；11-技术服务机构；12-职业健康体检机构；13-技术服务、职业健康体检机构)")
    private Integer trainTarget;
    /**
     * 培训类型
     */
    private String trainType;
    /**
     * 项目版本号
     */
    private String version;

    /**
     * 是否为续教项目
     */
    private Integer isCurrency;
    /**
     * 培训模式
     */
    private Integer trainMode;
    /**
     * 发放学时归属（默认3）
     */
    private Integer sendBelong = 3;
    /**
     * 报名开始时间
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private Date signStarTime;
    /**
     * 报名结束时间
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private Date signEndTime;
    /**
     * 培训开始时间
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private Date trainStarTime;
    /**
     * 培训结束时间
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private Date trainEndTime;
    /**
     * 封面链接
     */
    private String coverUrl;
    /**
     * 培训项目发放的区域ID
     */
    private Long trainArea;
    /**
     * 是否收费
     */
    private Byte isCharge;
    /**
     * 收费金额
     */
    private BigDecimal price;
    /**
     * 是否线上考试
     */
    private Integer isTestOnline;
    /**
     * 关联证书id
     */
    private Long targetCertificate;
    /**
     * 考试方式
     */
    private Byte testMode;
    /**
     * 试卷用途
     */
    private Byte testPaperUsage;
    /**
     * 考试结束时间
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private Date testEndTime;
    /**
     * 补考次数
     */
    private Integer retestLimit;
    /**
     * 补考设置
     */
    private Byte retestSetting;
    /**
     * 考试时是否人脸识别
     */
    private Byte isFaceRecognition;
    /**
     * 试卷结构ID
     */
    private Long paperStructureId;
    /**
     * 试卷结构名称
     */
    private String paperStructureName;
    /**
     * 总分数
     */
    private Integer totalScore;
    /**
     * 考试时长
     */
    private Integer testDuration;
    /**
     * 合格分
     */
    private Integer passingScore;
    /**
     * 发放学时(对口)
     */
    private Double targetClassHour;
    /**
     * 发放学时(非对口)
     */
    private Double generalClassHour;
    /**
     * 可修改学时的区域ID
     */
    private Long couldModifyArea;
    /**
     * 创建者姓名
     */
    private String createName;
    /**
     * 状态
     */
    private Byte status;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 更新时间
     */
    private Date updateTime;
    /**
     * 创建者id
     */
    private Long createBy;
    /**
     * 修改者id
     */
    private Long updateBy;
    /**
     * 是否有效
     */
    @TableLogic
    private Boolean isValid;
    /**
     * 组卷方式（默认1：自动；2：手动）
     */
    @ApiModelProperty("组卷方式（默认1：自动；2：手动）")
    private Long way;
    /**
     * 单选题数
     */
    @ApiModelProperty("单选题数")
    private Integer singleNum;
    /**
     * 多选题数
     */
    @ApiModelProperty("多选题数")
    private Integer multipleNum;
    /**
     * 填空题数
     */
    @ApiModelProperty("填空题数")
    private Integer completionNum;
    /**
     * 判断题数
     */
    @ApiModelProperty("判断题数")
    private Integer judgeNum;
    /**
     * 每个单选题分数
     */
    @ApiModelProperty("每个单选题分数")
    private Integer singleScore;
    /**
     * 每个多选题分数
     */
    @ApiModelProperty("每个多选题分数")
    private Integer multipleScore;
    /**
     * 每个填空题分数
     */
    @ApiModelProperty("每个填空题分数")
    private Integer completionScore;
    /**
     * 每个判断题分数
     */
    @ApiModelProperty("每个判断题分数")
    private Integer judgeScore;

    /**
     * Builds an instance with only the display and retest fields set; the rest stay null except
     * sendBelong, whose initializer still gives 3. If this instance goes to an update by id, the
     * five IGNORED date fields are written as null, and sendBelong is written as 3.
     */
    public Training(Long id, String trainName, String coverUrl, Integer retestLimit, Byte retestSetting) {
        this.id = id;
        this.trainName = trainName;
        this.coverUrl = coverUrl;
        this.retestLimit = retestLimit;
        this.retestSetting = retestSetting;
    }

    /**
     * Instance carrying only the key, for example as a lookup argument. sendBelong is still 3 and
     * the IGNORED dates are null, so using it in an update by id sets sendBelong to 3 and clears
     * those five dates.
     */
    public Training(Long id) {
        this.id = id;
    }
}
