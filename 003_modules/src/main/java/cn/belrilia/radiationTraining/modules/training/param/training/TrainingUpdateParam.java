/*
 * Carries the fields of an edit to a training record, from scheduling, charging and exam settings
 * to paper composition, person types and industries, on top of what UserEditParam holds. Lombok
 * generates the accessors, while the area level is not stored but computed on each read from
 * userArea. Instances come from the no-argument constructor followed by setters, or from a
 * two-argument constructor that fills only the training id and modifier.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.annotation.BeanPropertyName;
import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class TrainingUpdateParam extends UserEditParam {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible while the class keeps the
     * same value.
     */
    private static final long serialVersionUID = -1614504721551153166L;

    @BeanPropertyName(name = "职业健康在线-监管账号id")
    private String token;

    @BeanPropertyName(name = "用户ID")
    private Long uid;

    @BeanPropertyName(name = "用户名称")
    private String userName;

    @BeanPropertyName(name = "用户区域")
    private Long userArea;

    /**
     * Being a primitive int this field starts at 0; its generated setter stores a value that
     * getUserAreaLevel never reads.
     */
    @BeanPropertyName(name = "用户区域level")
    private int userAreaLevel;

    @BeanPropertyName(name = "更新人")
    private Long updateBy;

    @BeanPropertyName(name = "是否为指定账号")
    private Boolean isSpecifiedUser;

    @BeanPropertyName(name = "培训ID")
    private Long trainingId;


    @BeanPropertyName(name = "培训名称")
    private String trainName;

    @BeanPropertyName(name = "培训对象(0-用人单位；11-技术服务机构；12-职业健康体检机构；13-技术服务、职业健康体检机构)")
    private Integer trainTarget;

    /**
     * Defaults to 0, the "no" option in its label, when a caller never sets it.
     */
    @BeanPropertyName(name = "是否为通用培训(0-否；1-是)")
    private Integer isCurrency=0;

    @BeanPropertyName(name = "培训模式(0-专业; 1-精准;2-服务机构)")
    private Integer trainMode;

    /**
     * Defaults to 3, which its label lists as "all".
     */
    @BeanPropertyName(name = "发送企业类型(0-非直属; 1-省直属;2-市属;3-所有)")
    private Integer sendBelong=3;

    @BeanPropertyName(name = "报名开始时间")
    private Date signStarTime;

    @BeanPropertyName(name = "报名结束时间")
    private Date signEndTime;

    @BeanPropertyName(name = "培训开始时间")
    private Date trainStarTime;

    @BeanPropertyName(name = "培训结束时间")
    private Date trainEndTime;

    @BeanPropertyName(name = "培训类型")
    private String trainType;

    @BeanPropertyName(name = "是否收费(0-不收费；1-收费)")
    private Byte isCharge;

    @BeanPropertyName(name = "收费金额")
    private BigDecimal price;

    @BeanPropertyName(name = "封面url")
    private String coverUrl;

    @BeanPropertyName(name = "是否在线考试(0-否；1-是)")
    private Integer isTestOnline;

    @BeanPropertyName(name = "培训区域id")
    private Long trainArea;

    /**
     * Per its label, -10 is the value meaning the retest count is unlimited.
     */
    @BeanPropertyName(name = "重考次数限制(-10 不限次数)")
    private Integer retestLimit;

    @BeanPropertyName(name = "考试截至时间")
    private Date testEndTime;

    @BeanPropertyName(name = "重考设置(0-原题重考；1-原题打乱；2-重组试卷)")
    private Byte retestSetting;

    @BeanPropertyName(name = "考试方式(0-分别考试；1-统一考试)")
    private Byte testMode;

    @BeanPropertyName(name = "试卷使用方式(1-学院共用；2-随机分配)")
    private Byte testPaperUsage;

    @BeanPropertyName(name = "状态(0-已下架；1-草稿；2-已上架)")
    private Byte status;

    @BeanPropertyName(name = "人脸识别(0-不需要;1-需要)")
    private Byte isFaceRecognition;

    @BeanPropertyName(name = "统一考试 - 试卷结构表id")
    private Long paperStructureId;

    @BeanPropertyName(name = "统一考试 - 试卷结构表名称")
    private String paperStructureName;

    @BeanPropertyName(name = "统一考试 - 总分")
    private Integer totalScore;

    @BeanPropertyName(name = "统一考试 - 答题时长(分钟)")
    private Integer testDuration;

    @BeanPropertyName(name = "统一考试 - 及格分数")
    private Integer passingScore;

    /**
     * Typed as Long although its label names only the values 1 (automatic, the default) and 2
     * (manual).
     */
    @BeanPropertyName(name = "组卷方式（默认1：自动；2：手动）")
    private Long way;

    @BeanPropertyName(name = "单选题数")
    private Integer singleNum;

    @BeanPropertyName(name = "多选题数")
    private Integer multipleNum;

    @BeanPropertyName(name = "填空题数")
    private Integer completionNum;

    @BeanPropertyName(name = "判断题数")
    private Integer judgeNum;

    @BeanPropertyName(name = "每个单选题分数")
    private Integer singleScore;

    @BeanPropertyName(name = "每个多选题分数")
    private Integer multipleScore;

    @BeanPropertyName(name = "每个填空题分数")
    private Integer completionScore;

    @BeanPropertyName(name = "每个判断题分数")
    private Integer judgeScore;

    @BeanPropertyName(name = "培训人员类型及证书信息")
    private List<PersonTypeCertificateAddParam> personTypeCertificateList;

    @BeanPropertyName(name = "行业")
    private List<TrainIndustryAddParam> trainIndustryList;

    @BeanPropertyName(name = "精准培训 - 目标学时")
    private Double targetClassHour;

    @BeanPropertyName(name = "精准培训 - 通用课程学时")
    private Double generalClassHour;

    @BeanPropertyName(name = "修改人")
    private String modifyPerson;

    @BeanPropertyName(name = "人员类型是否被修改(0-否；1-是)")
    private Integer isPersonTypeModify;

    @BeanPropertyName(name = "行业是否被修改(0-否；1-是)")
    private Integer isIndustryModify;

    /**
     * The level is always derived from the user's area; the stored field is ignored.
     */
    public int getUserAreaLevel() {
        // The level comes from StringUtils.getAreaLevel applied to userArea, so it follows
        // whatever area was set last.
        return StringUtils.getAreaLevel(this.userArea);
    }

    /**
     * Only the training id and modifier are set; every other field keeps its default, so
     * isCurrency is 0, sendBelong is 3 and the rest are null.
     */
    public TrainingUpdateParam(Long trainingId,String modifyPerson){
        this.trainingId = trainingId;
        this.modifyPerson = modifyPerson;
    }

}
