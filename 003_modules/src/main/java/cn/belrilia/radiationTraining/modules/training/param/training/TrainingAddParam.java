/*
 * Carries the data for adding a training: who creates it and for which area, sign-up and training
 * dates, charging, exam and retest settings, question counts and per-question scores for composing
 * a paper, and nested lists of person-type certificates and industries. Every field is a plain
 * value with a Lombok-generated getter and setter, so nothing is checked or derived here and
 * callers own all validation. Lombok also writes toString and equals/hashCode; because callSuper
 * is false, equals compares only the fields declared in this class. Two instances that differ only
 * in fields inherited from UserEditParam therefore compare equal and share a hash code. Fields
 * marked hidden are left out of the Swagger model, so their values reach the object through the
 * setters or the token constructor rather than through the documented request body.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description: 添加培训实体
 * @ClassName: TrainingAddParam.java
 **/
@ToString
@EqualsAndHashCode(callSuper = false)
public class TrainingAddParam extends UserEditParam {

    /**
     * Being static, it is skipped by the Lombok-generated equals, hashCode and toString, which
     * only look at instance fields.
     */
    private static final Long serialVersionUID = -110319853688501078L;

    // 用户ID
    @ApiModelProperty(value = "\u7528\u6237ID", hidden = true)
    @Getter
    @Setter
    private Long uid;

    // 用户区域
    @ApiModelProperty(value = "\u7528\u6237\u533a\u57df", hidden = true)
    @Getter
    @Setter
    private Long userArea;

    /**
     * The only field the one-argument constructor fills in. It is hidden from the Swagger model,
     * so a caller that builds the object from a request body gets null here unless it uses that
     * constructor or calls setToken afterwards.
     */
    @ApiModelProperty(value = "\u804c\u4e1a\u5065\u5eb7\u5728\u7ebf-\u76d1\u7ba1\u8d26\u53f7id", hidden = true)
    @Getter
    @Setter
    private String token;

    // 用户区域Level
    @ApiModelProperty(value = "\u7528\u6237\u533a\u57dflevel", hidden = true)
    @Getter
    @Setter
    private int userAreaLevel;

    // 培训版本
    @ApiModelProperty(value = "\u57f9\u8bad\u7248\u672c", hidden = true)
    @Getter
    @Setter
    private String version;

    /**
     * 创建人
     */
    @ApiModelProperty("\u521b\u5efa\u4eba")
    @Getter
    @Setter
    private Long createBy;

    /**
     * 更新人
     */
    @ApiModelProperty("\u66f4\u65b0\u4eba")
    @Getter
    @Setter
    private Long updateBy;

    /**
     * 培训ID
     */
    @ApiModelProperty("\u57f9\u8badID")
    @Getter
    @Setter
    private Long trainingId;

    /**
     * 培训名称
     */
    @ApiModelProperty("\u57f9\u8bad\u540d\u79f0")
    @Getter
    @Setter
    private String trainName;

    /**
     * 培训对象(0-用人单位；11-技术服务机构；12-职业健康体检机构；13-技术服务、职业健康体检机构)
     */
    @ApiModelProperty("\u57f9\u8bad\u5bf9\u8c61(0-\u7528\u4eba\u5355\u4f4d\uff1b11-\u6280\u672f\u670d\u52a1\u673a\u6784\uff1b12-\u804c\u4e1a\u5065\u5eb7\u4f53\u68c0\u673a\u6784\uff1b13-\u6280\u672f\u670d\u52a1\u3001\u804c\u4e1a\u5065\u5eb7\u4f53\u68c0\u673a\u6784)")
    @Getter
    @Setter
    private Integer trainTarget;

    /**
     * 是否为通用培训(0-否；1-是)
     */
    @ApiModelProperty("\u662f\u5426\u4e3a\u901a\u7528\u57f9\u8bad(0-\u5426\uff1b1-\u662f)")
    @Getter
    @Setter
    private Integer isCurrency = 0;

    /**
     * 培训模式(0-专业; 1-精准;2-服务机构)
     */
    @ApiModelProperty("\u57f9\u8bad\u6a21\u5f0f(0-\u4e13\u4e1a; 1-\u7cbe\u51c6;2-\u670d\u52a1\u673a\u6784)")
    @Getter
    @Setter
    private Integer trainMode;

    /**
     * 发送企业类型(0-非直属; 1-省直属;2-市属;3-所有)
     */
    @ApiModelProperty("\u53d1\u9001\u4f01\u4e1a\u7c7b\u578b(0-\u975e\u76f4\u5c5e; 1-\u7701\u76f4\u5c5e;2-\u5e02\u5c5e;3-\u6240\u6709)")
    @Getter
    @Setter
    private Integer sendBelong = 3;

    /**
     * 报名开始时间
     */
    @ApiModelProperty("\u62a5\u540d\u5f00\u59cb\u65f6\u95f4")
    @Getter
    @Setter
    private Date signStarTime;

    /**
     * 报名结束时间
     */
    @ApiModelProperty("\u62a5\u540d\u7ed3\u675f\u65f6\u95f4")
    @Getter
    @Setter
    private Date signEndTime;

    /**
     * 培训开始时间
     */
    @ApiModelProperty("\u57f9\u8bad\u5f00\u59cb\u65f6\u95f4")
    @Getter
    @Setter
    private Date trainStarTime;

    /**
     * 培训结束时间
     */
    @ApiModelProperty("\u57f9\u8bad\u7ed3\u675f\u65f6\u95f4")
    @Getter
    @Setter
    private Date trainEndTime;

    /**
     * 培训类型
     */
    @ApiModelProperty("\u57f9\u8bad\u7c7b\u578b")
    @Getter
    @Setter
    private String trainType;

    /**
     * 是否收费(0-不收费；1-收费)
     */
    @ApiModelProperty("\u662f\u5426\u6536\u8d39(0-\u4e0d\u6536\u8d39\uff1b1-\u6536\u8d39)")
    @Getter
    @Setter
    private Byte isCharge;

    /**
     * 收费金额
     */
    @ApiModelProperty("\u6536\u8d39\u91d1\u989d")
    @Getter
    @Setter
    private BigDecimal price;

    /**
     * 封面url
     */
    @ApiModelProperty("\u5c01\u9762url")
    @Getter
    @Setter
    private String coverUrl;

    /**
     * 是否在线考试(0-否；1-是)
     */
    @ApiModelProperty("\u662f\u5426\u5728\u7ebf\u8003\u8bd5(0-\u5426\uff1b1-\u662f)")
    @Getter
    @Setter
    private Integer isTestOnline;

    /**
     * 培训区域id
     */
    @ApiModelProperty("\u57f9\u8bad\u533a\u57dfid")
    @Getter
    @Setter
    private Long trainArea;

    /**
     * 重考次数限制(-10 不限次数)
     */
    @ApiModelProperty("\u91cd\u8003\u6b21\u6570\u9650\u5236(-10 \u4e0d\u9650\u6b21\u6570)")
    @Getter
    @Setter
    private Integer retestLimit;


    /**
     * 考试截至时间
     */
    @ApiModelProperty("\u8003\u8bd5\u622a\u81f3\u65f6\u95f4")
    @Getter
    @Setter
    private Date testEndTime;

    /**
     * 重考设置(0-原题重考；1-原题打乱；2-重组试卷)
     */
    @ApiModelProperty("\u91cd\u8003\u8bbe\u7f6e(0-\u539f\u9898\u91cd\u8003\uff1b1-\u539f\u9898\u6253\u4e71\uff1b2-\u91cd\u7ec4\u8bd5\u5377)")
    @Getter
    @Setter
    private Byte retestSetting;

    /**
     * 考试方式(0-分别考试；1-统一考试)
     */
    @ApiModelProperty("\u8003\u8bd5\u65b9\u5f0f(0-\u5206\u522b\u8003\u8bd5\uff1b1-\u7edf\u4e00\u8003\u8bd5)")
    @Getter
    @Setter
    private Byte testMode;

    /**
     * 试卷使用方式(1-学院共用；2-随机分配)
     */
    @ApiModelProperty("\u8bd5\u5377\u4f7f\u7528\u65b9\u5f0f(1-\u5b66\u9662\u5171\u7528\uff1b2-\u968f\u673a\u5206\u914d)")
    @Getter
    @Setter
    private Byte testPaperUsage;

    /**
     * 状态(0-已下架；1-草稿；2-已上架)
     */
    @ApiModelProperty("\u72b6\u6001(0-\u5df2\u4e0b\u67b6\uff1b1-\u8349\u7a3f\uff1b2-\u5df2\u4e0a\u67b6)")
    @Getter
    @Setter
    private Byte status;

    /**
     * 人脸识别(0-不需要;1-需要)
     */
    @ApiModelProperty("\u4eba\u8138\u8bc6\u522b(0-\u4e0d\u9700\u8981;1-\u9700\u8981)")
    @Getter
    @Setter
    private Byte isFaceRecognition;

    /**
     * 统一考试 - 试卷结构表id
     */
    @ApiModelProperty("\u7edf\u4e00\u8003\u8bd5 - \u8bd5\u5377\u7ed3\u6784\u8868id")
    @Getter
    @Setter
    private Long paperStructureId;

    /**
     * 统一考试 - 试卷结构表名称
     */
    @ApiModelProperty("\u7edf\u4e00\u8003\u8bd5 - \u8bd5\u5377\u7ed3\u6784\u8868\u540d\u79f0")
    @Getter
    @Setter
    private String paperStructureName;

    /**
     * 统一考试 - 总分
     */
    @ApiModelProperty("\u7edf\u4e00\u8003\u8bd5 - \u603b\u5206")
    @Getter
    @Setter
    private Integer totalScore;

    /**
     * 统一考试 - 答题时长(分钟)
     */
    @ApiModelProperty("\u7edf\u4e00\u8003\u8bd5 - \u7b54\u9898\u65f6\u957f(\u5206\u949f)")
    @Getter
    @Setter
    private Integer testDuration;

    /**
     * 统一考试 - 及格分数
     */
    @ApiModelProperty("\u7edf\u4e00\u8003\u8bd5 - \u53ca\u683c\u5206\u6570")
    @Getter
    @Setter
    private Integer passingScore;

    /**
     * 组卷方式（默认1：自动；2：手动）
     */
    @ApiModelProperty("\u7ec4\u5377\u65b9\u5f0f\uff08\u9ed8\u8ba41\uff1a\u81ea\u52a8\uff1b2\uff1a\u624b\u52a8\uff09")
    @Getter
    @Setter
    private Long way;

    /**
     * 单选题数
     */
    @ApiModelProperty("\u5355\u9009\u9898\u6570")
    @Getter
    @Setter
    private Integer singleNum;

    /**
     * 多选题数
     */
    @ApiModelProperty("\u591a\u9009\u9898\u6570")
    @Getter
    @Setter
    private Integer multipleNum;

    /**
     * 填空题数
     */
    @ApiModelProperty("\u586b\u7a7a\u9898\u6570")
    @Getter
    @Setter
    private Integer completionNum;

    /**
     * 判断题数
     */
    @ApiModelProperty("\u5224\u65ad\u9898\u6570")
    @Getter
    @Setter
    private Integer judgeNum;

    /**
     * 每个单选题分数
     */
    @ApiModelProperty("\u6bcf\u4e2a\u5355\u9009\u9898\u5206\u6570")
    @Getter
    @Setter
    private Integer singleScore;

    /**
     * 每个多选题分数
     */
    @ApiModelProperty("\u6bcf\u4e2a\u591a\u9009\u9898\u5206\u6570")
    @Getter
    @Setter
    private Integer multipleScore;

    /**
     * 每个填空题分数
     */
    @ApiModelProperty("\u6bcf\u4e2a\u586b\u7a7a\u9898\u5206\u6570")
    @Getter
    @Setter
    private Integer completionScore;

    /**
     * 每个判断题分数
     */
    @ApiModelProperty("\u6bcf\u4e2a\u5224\u65ad\u9898\u5206\u6570")
    @Getter
    @Setter
    private Integer judgeScore;

    /**
     * 可编辑区域id
     */
    @ApiModelProperty("\u53ef\u7f16\u8f91\u533a\u57dfid")
    @Getter
    @Setter
    private Long couldModifyArea;

    /**
     * 创建者名称
     */
    @ApiModelProperty("\u521b\u5efa\u8005\u540d\u79f0")
    @Getter
    @Setter
    private String createName;

    /**
     * 培训人员类型及证书信息
     */
    @ApiModelProperty("\u57f9\u8bad\u4eba\u5458\u7c7b\u578b\u53ca\u8bc1\u4e66\u4fe1\u606f")
    @Getter
    @Setter
    private List<PersonTypeCertificateAddParam> personTypeCertificateList;

    /**
     * 行业
     */
    @ApiModelProperty("\u884c\u4e1a")
    @Getter
    @Setter
    private List<TrainIndustryAddParam> trainIndustryList;

    /**
     * 精准培训 - 目标学时
     */
    @ApiModelProperty("\u7cbe\u51c6\u57f9\u8bad - \u76ee\u6807\u5b66\u65f6")
    @Getter
    @Setter
    private Double targetClassHour;

    /**
     * 精准培训 - 通用课程学时
     */
    @ApiModelProperty("\u7cbe\u51c6\u57f9\u8bad - \u901a\u7528\u8bfe\u7a0b\u5b66\u65f6")
    @Getter
    @Setter
    private Double generalClassHour;

    /**
     * 修改内容
     */
    @ApiModelProperty(value = "\u4fee\u6539\u5185\u5bb9", hidden = true)
    @Setter
    @Getter
    private String changeInfo;

    /**
     * A Boolean wrapper, so it has three states: null when never set, true or false once assigned.
     * Code reading it must handle null before unboxing, or an unset value will throw a
     * NullPointerException. Lombok names the getter getIsSpecifiedUser and the setter
     * setIsSpecifiedUser, because the "is" prefix form is only produced for primitive boolean. It
     * is hidden from the Swagger model like the other fields that are not meant to come from the
     * request body.
     */
    @ApiModelProperty(value = "\u662f\u5426\u4e3a\u6307\u5b9a\u8d26\u53f7", hidden = true)
    @Getter
    @Setter
    private Boolean isSpecifiedUser;

    /**
     * Sets only the token; every other field keeps its initial value. Field initializers run
     * before this body, so a new instance still has isCurrency 0, sendBelong 3 and userAreaLevel
     * 0, while every wrapper, list and Date field is null. The implicit super() call means
     * UserEditParam must offer an accessible no-argument constructor. Passing null is accepted and
     * gives the same state as the no-argument constructor.
     */
    public TrainingAddParam(String token) {
        this.token = token;
    }

    /**
     * Declaring the token constructor removes the default constructor Java would otherwise supply,
     * so this one is written out to keep an empty instance creatable. Code can then fill the
     * object field by field through the generated setters. Field initializers still run here, so
     * isCurrency starts at 0 and sendBelong at 3, and all other fields are null or 0 until set.
     */
    public TrainingAddParam() {
    }
}
