/*
 * Carries the request for adding a per-person-type certificate setting to a training: the
 * certificate background, which person details appear on the certificate, the validity and review
 * periods, and the class-hour targets. Lombok @Data generates the accessors, equals, hashCode and
 * toString from these fields, and the inherited UserEditParam adds its own fields to the request.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class PersonTypeCertificateAddParam extends UserEditParam {

    private static final Long serialVersionUID = -110319853688505214L;

    @ApiModelProperty(value = "id")
    private Long id;

    @ApiModelProperty(value = "培训id")
    private Long tid;

    @ApiModelProperty(value = "人员类型")
    private Integer personType;

    @ApiModelProperty(value = "人员类型名称")
    private String personTypeName;

    @ApiModelProperty(value = "证书背景id")
    private Long backgroundId;

    @ApiModelProperty(value = "证书背景名称")
    private String backgroundName;

    @ApiModelProperty(value = "姓名(展示)")
    private String name;

    @ApiModelProperty(value = "性别(展示)")
    private String sex;

    @ApiModelProperty(value = "证书编号(展示)")
    private String certificateNo;

    @ApiModelProperty(value = "发证单位(展示)")
    private String awardUnit;

    /**
     * The validity period is counted in years while reviewDate below is counted in months, so the
     * two must be converted before they are compared.
     */
    @ApiModelProperty(value = "证书有效期(年)(展示)")
    private Integer validityDate;

    /**
     * Unlike the neighbouring 0/1 switches, this flag is typed as a String, so clients send it as
     * text.
     */
    @ApiModelProperty(value = "身份证(0-不展示；1-展示)")
    private String idCard;

    @ApiModelProperty(value = "工作单位(0-不展示；1-展示)")
    private Integer workUnit;

    @ApiModelProperty(value = "培训时间(0-不展示；1-展示)")
    private Integer trainTime;

    @ApiModelProperty(value = "资格证书编号(0-不展示；1-展示)")
    private Integer qualificationCertNo;

    @ApiModelProperty(value = "培训课程(0-不展示；1-展示)")
    private Integer trainCourse;

    @ApiModelProperty(value = "成绩(0-不展示；1-展示)")
    private Integer score;

    @ApiModelProperty(value = "复审日期(月)")
    private Integer reviewDate;

    @ApiModelProperty(value = "电子章url")
    private String electronicSeal;

    /**
     * Kept as a single string rather than a list; its format is set by the front end and is not
     * parsed here.
     */
    @ApiModelProperty(value = "标志数组(用于前端判断是否勾选)")
    private String isSelectList;

    /**
     * Class hours are Doubles so that fractional values such as 1.5 hours can be sent.
     */
    @ApiModelProperty(value = "精准培训 - 目标学时")
    private Double targetClassHour;

    @ApiModelProperty(value = "精准培训 - 通用课程学时")
    private Double generalClassHour;

    @ApiModelProperty(value = "专业培训 - 个性课程学时")
    private Double personalizedClassHour;
}
