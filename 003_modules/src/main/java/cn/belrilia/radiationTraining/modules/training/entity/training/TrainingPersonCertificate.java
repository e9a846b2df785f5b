/*
 * Maps one row of the training_person_certificate table as a MyBatis-Plus entity, with Lombok
 * generating getters, setters, equals, hashCode and toString. On insert, MyBatis-Plus fills a null
 * id through its ASSIGN_ID strategy. isValid is the logical-delete flag, so framework deletes
 * update that column instead of removing the row, and framework queries filter on it.
 */
package cn.belrilia.radiationTraining.modules.training.entity.training;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 人员证书表
 */

@Getter
@Setter
@EqualsAndHashCode
@ToString
@TableName(value = "training_person_certificate")
public class TrainingPersonCertificate implements Serializable {

    private static final Long serialVersionUID = 5939003209203652518L;

    /** 主键id **/
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    private Long tid;

    /** 人员类型 **/
    private Integer personType;

    /** 人员类型名称 **/
    private String personTypeName;

    /** 背景id **/
    private Long backgroundId;

    private String backgroundName;

    /** 姓名 **/
    private String name;

    /** 性别 **/
    private String sex;

    /** 证书编号 **/
    private String certificateNo;

    /** 颁发单位 **/
    private String awardUnit;

    /** 有效期 **/
    private Integer validityDate;

    /** 证件号码 **/
    private String idCard;

    /** 工作单位 **/
    private Integer workUnit;

    /** 培训时间 **/
    private Integer trainTime;

    /** 资格证号 **/
    private Integer qualificationCertNo;

    /** 培训课程 **/
    private Integer trainCourse;

    /** 得分 **/
    private Integer score;

    /** 复审日期 **/
    private Integer reviewDate;

    /** 电子印章 **/
    private String electronicSeal;

    /**
     * These ApiModelProperty labels only describe the class-hour fields in the Swagger API
     * documentation and do not change how the columns are mapped.
     */
    @ApiModelProperty(value = "精准培训 - 目标学时")
    private Double targetClassHour;
    @ApiModelProperty(value = "精准培训 - 通用课程学时")
    private Double generalClassHour;
    @ApiModelProperty(value = "专业培训 - 个性课程学时")
    private Double personalizedClassHour;

    /**
     * 是否选中
     */
    private String isSelectList;

    /**
     * Lombok's equals and hashCode cover every field here, so two records with the same person
     * data but different timestamps or ids compare unequal.
     */
    private Date createTime;

    private Date updateTime;

    /** 创建人 **/
    private Long createBy;

    /** 更新人 **/
    private Long updateBy;

    /**
     * 是否有效
     **/
    @TableLogic
    private Boolean isValid;
}
