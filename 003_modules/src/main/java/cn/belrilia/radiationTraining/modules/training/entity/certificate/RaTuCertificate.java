/*
 * Maps one offline radiation committee training certificate, one row per trained person, linked to
 * a RaTraining through tid and to an employer through cid. The person, employer, type and result
 * fields match ImportRaTuCertDto, whose derived getters supply idCardType, certType and
 * trainingResult, while certTypeStr keeps the sheet text. The number is kept both whole in
 * certificateNo and as its parts areaId, year and serialNo. backgroundId selects a CertBgEnum
 * layout, and the pdf fields point to the certificate file.
 */
package cn.belrilia.radiationTraining.modules.training.entity.certificate;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 放射专委会（线下）培训证书 ra_tu_certificate；审计字段与逻辑删除标记来自 BaseBean
 */
@Getter
@Setter
@TableName("ra_tu_certificate")
public class RaTuCertificate extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID means MyBatis-Plus fills the id on insert when it is null, so callers need not set
     * it.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /** 培训id（ra_training.id） */
    private Long tid;
    /** 单位id */
    private Long cid;
    /** 状态（RaCertStatusEnum：1-草稿；2-已提交） */
    private Integer status;
    /** 姓名 */
    private String uname;
    /** 性别 */
    private String sex;
    /** 出生日期 */
    private Date birthday;
    /** 身份证明类型（1-身份证；2-其他） */
    private Integer idCardType;
    /** 身份证明号码 */
    private String idCard;
    /** 证书类型（人员类型编码 TrainingPersonTypeEnum） */
    private String certType;
    /** 证书类型名称（导入时的原文） */
    private String certTypeStr;
    /** 培训类型 */
    private String trainType;
    /** 所在用人单位名称 */
    private String unitName;
    /** 所在用人单位社会统一信用代码 */
    private String unitCreditCode;
    /** 培训结果（1-合格；0-不合格） */
    private Integer trainingResult;
    /** 发证单位 */
    private String trainingUnitName;
    /** 证书编号所属行政区划 */
    private String areaId;
    /** 证书编号年份 */
    private Integer year;
    /** 证书编号序列号 */
    private Integer serialNo;
    /** 证书编号 */
    private String certificateNo;
    /** 发证日期 */
    private Date issueTime;
    /** 证书有效期 */
    private Date invalidDate;
    /** 证书背景id（CertBgEnum） */
    private Long backgroundId;
    /** 电子公章url */
    private String sealUrl;
    /** 证书文件id */
    private Long pdfFileId;
    /** 证书文件url */
    private String pdfUrl;
    /** 同步状态（0 未处理，1 成功 ，2失败） */
    private Integer syncState;
    /** 同步结果描述 */
    private String syncDes;

    // 非表字段
    @TableField(exist = false)
    private String desensitizationIdCard;
}
