/*
 * Carries one user's enrollment in a training, with completion progress, certificate and deletion
 * details. Lombok's @Data generates the accessors, equals, hashCode and toString. The Swagger
 * annotations only document each field for the generated API description.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 用户报名信息
 *
 */
@Data
public class TrainingPersonEnrollVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible across recompiles, and
     * changing it stops older serialized data from deserializing.
     */
    private static final long serialVersionUID = -1845627381398962895L;

    @ApiModelProperty("个人用户报名ID(tu_enroll_detail.id)")
    private Long id;

    @ApiModelProperty("用户ID")
    private Long uid;

    @ApiModelProperty("培训ID")
    private Long tid;

    @ApiModelProperty("报名详情id")
    private Long tuEnrollDetailId;

    @ApiModelProperty("证书id")
    private Long tuCertificateId;

    @ApiModelProperty("培训名称")
    private String trainName;

    @ApiModelProperty("培训对象TrainTargetEnum(0-用人单位；21-放射卫生防护管理人员;22-放射工作人员放射防护培训)")
    private Integer trainTarget;

    @ApiModelProperty("单位名称")
    private String companyName;

    @ApiModelProperty("用户姓名")
    private String uname;

    @ApiModelProperty("用户账号")
    private String username;

    @ApiModelProperty("区域名称")
    private String areaName;

    @ApiModelProperty("身份证号")
    private String idCard;

    @ApiModelProperty("报名来源(1-个人；2-单位；3-机构；4-医院 SysUserTypeEnum)")
    private Byte enrollSource;

    @ApiModelProperty("培训开始时间")
    private Date trainStarTime;

    @ApiModelProperty("报名时间")
    private Date enrollTime;

    /**
     * Read studiedProgress against allCourseNum: for example, 3 and 10 mean three of ten courses
     * are finished.
     */
    @ApiModelProperty("已学完课程数")
    private Integer studiedProgress;

    @ApiModelProperty("全部课程数")
    private Integer allCourseNum;

    /**
     * testedProgress is likewise a count to compare with allPassNum, not a percentage.
     */
    @ApiModelProperty("已通过必过")
    private Integer testedProgress;

    @ApiModelProperty("总必过数")
    private Integer allPassNum;

    @ApiModelProperty("培训状态(0-退回；1-待培训；2-培训中；3-已取证；4-培训结束)")
    private Byte trainStatus;

    @ApiModelProperty("适用工作类别集合")
    private String trainWorkTypeNameList;

    /**
     * Several codes share this one String, separated by commas, so consumers must split it
     * themselves.
     */
    @ApiModelProperty("人员类型Code(用英文逗号隔开)")
    private String personTypeCode;

    @ApiModelProperty("人员类型集合")
    private String personTypeNameList;

    @ApiModelProperty("是否在线考试(0-否；1-是)")
    private Integer isTestOnline;

    @ApiModelProperty("证书url")
    private String pdfUrl;

    @ApiModelProperty("证书人员类型")
    private String certType;

    @ApiModelProperty("删除时间")
    private Date delTime;

    @ApiModelProperty("删除人")
    private String delName;

    /**
     * hidden = true drops updateBy from the generated API documentation only, and the field
     * remains an ordinary property.
     */
    @ApiModelProperty(value = "删除人id", hidden = true)
    private Long updateBy;

}
