/*
 * Serializable response object for one row of a user's own training list, carrying ids, training
 * settings, enrollment and status codes, study and exam progress, certificate details and dates.
 * It holds no logic: Lombok generates getters, setters and toString, plus equals and hashCode that
 * compare every declared field, so two rows are equal only when all values match. Swagger reads
 * the annotations to document each field.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 用户-我的培训list接口 出参
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class UserMyTrainListVo implements Serializable {

    /**
     * Keep this value fixed so previously serialized instances still deserialize; changing it
     * makes them incompatible.
     */
    private static final long serialVersionUID = -4915607368747904715L;

    @ApiModelProperty(value = "id")
    private Long id;

    @ApiModelProperty(value = "培训id")
    private Long tid;

    @ApiModelProperty(value = "用户id")
    private Long uid;

    @ApiModelProperty(value = "企业id")
    private Long cid;

    @ApiModelProperty(value = "单位报名id")
    private Long enrollId;

    @ApiModelProperty(value = "报名详情id")
    private Long enrollDetailId;

    @ApiModelProperty(value = "用户证书id")
    private Long tuCetId;

    @ApiModelProperty(value = "培训名称")
    private String trainName;

    @ApiModelProperty(value = "培训对象(0-用人单位；11-技术服务机构；12-职业健康体检机构；13-技术服务、职业健康体检机构)")
    private Integer trainTarget;

    @ApiModelProperty(value = "培训模式(0-专业; 1-精准;2-服务机构)")
    private Integer trainMode;

    @ApiModelProperty(value = "用人单位名称")
    private String unitName;

    @ApiModelProperty(value = "报名时间")
    private Date enrollTime;

    @ApiModelProperty(value = "报名截止时间")
    private Date signEndTime;

    /**
     * Hidden from the generated API docs only; Lombok still generates its getter and setter.
     */
    @ApiModelProperty(hidden = true, value = "适用工作类别Code集合(Code和名称在这里不是一一对应的)")
    private String trainWorkTypeCodeList;

    @ApiModelProperty(value = "适用工作类别名称集合")
    private String trainWorkTypeNameList;

    @ApiModelProperty(value = "人员类别名称集合")
    private String personTypeNameList;

    @ApiModelProperty(value = "行业名称集合")
    private String trainIndustryNameList;

    @ApiModelProperty(value = "已学习课程数")
    private Integer studiedProgress;

    /**
     * Progress is carried as text, in the ratio form the description shows (such as 1/10), so
     * clients get it as a ready string rather than as numbers.
     */
    @ApiModelProperty(value = "考试进度(1/10)")
    private String testedProgress;

    /**
     * Kept separate from testedProgress so one client can receive a different value without
     * changing what the other field returns.
     */
    @ApiModelProperty(value = "考试进度(为了不影响APP修改，专门给前端返回的值)")
    private String testedProgressTwo;

    @ApiModelProperty(value = "考试进度")
    private String testedProgressTotal;

    @ApiModelProperty(value = "所有课程数")
    private Integer courseNum;

    /**
     * This code and trainStatus are Byte while mustTest and testMode are Integer, so setters need
     * the matching boxed type.
     */
    @ApiModelProperty(value = "报名来源(1-个人；2-单位；3-机构；4-医院 SysUserTypeEnum)")
    private Byte enrollSource;

    @ApiModelProperty(value = "状态 (0-退回；1-待培训；2-培训中；3-已取证；4-培训结束 5-待报名)")
    private Byte trainStatus;

    @ApiModelProperty(value = "培训类型")
    private String trainType;

    @ApiModelProperty(value = "是否考试：0-否；1-是；")
    private Integer mustTest;

    @ApiModelProperty(value = "考试方式(0-分别考试；1-统一考试)")
    private Integer testMode;

    @ApiModelProperty(value = "培训开始时间")
    private Date trainStarTime;

    @ApiModelProperty(value = "培训结束时间")
    private Date trainEndTime;

    @ApiModelProperty(value = "考试截止时间")
    private Date testEndTime;

    @ApiModelProperty(value = "封面url")
    private String coverUrl;

    @ApiModelProperty(value = "目标证书")
    private String targetCertificate;

    @ApiModelProperty(value = "目标证书名称")
    private String certificateName;

    @ApiModelProperty(value = "证书id")
    private String tuCertificateId;

    @ApiModelProperty(value = "是否已报名(0-否；1-是)")
    private Byte isEnroll;

    @ApiModelProperty(value = "人脸识别(0-不需要;1-需要)")
    private Byte isFaceRecognition;

    @ApiModelProperty(value = "是否在线考试(0-否；1-是)")
    private Integer isTestOnline;

    /**
     * Defaults to FALSE, so a new instance reports false here unless a setter replaces it,
     * possibly with null.
     */
    @ApiModelProperty(value = "包考试含未通过课程")
    private Boolean isIncludeFlunked = Boolean.FALSE;

    @ApiModelProperty(value = "统一考试-考试状态(0-待考试；1-未通过；2-已通过)")
    private Integer testStatus;

    @ApiModelProperty(value = "统一考试-剩余考试次数")
    private Integer retestLimit;

    @ApiModelProperty(value = "统一考试 - 答题时长(分钟)")
    private Integer testDuration;

    @ApiModelProperty(value = "证书url")
    private String pdfUrl;

    @ApiModelProperty(value = "证书人员类型")
    private String certType;

    @ApiModelProperty(value = "证书人员类型")
    private String personTypeCode;

    @ApiModelProperty(value = "证书到期时间")
    private Date certInvalidDate;

    /**
     * The three class-hour values are boxed Doubles and may be null; nothing in this class derives
     * one from another.
     */
    @ApiModelProperty(value = "已完成学时")
    private Double studiedClassHour;

    @ApiModelProperty(value = "学时及格线")
    private Double passClassHour;

    @ApiModelProperty(value = "总学时")
    private Double classHourTotal;

    @ApiModelProperty(value = "培训版本")
    private String version;

    /**
     * Has no Swagger annotation, so the API docs list it without a description.
     */
    private Integer hasBegunTest;
}
