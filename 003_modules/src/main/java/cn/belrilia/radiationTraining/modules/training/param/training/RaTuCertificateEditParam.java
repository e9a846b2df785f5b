/*
 * Editable fields of a certificate record, copied by field name onto the entity. Renaming a field
 * here stops it reaching its entity counterpart, and no compile error warns of this. Dates use
 * java.util.Date, and codes are plain Integer or String values.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 放射专委会培训证书编辑参数（与 RaTuCertificate 同名字段按值复制）
 */
@Data
public class RaTuCertificateEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "证书id", required = true)
    private Long id;

    @ApiModelProperty("姓名")
    private String uname;

    @ApiModelProperty("身份证明类型（1-身份证；2-其他）")
    private Integer idCardType;

    @ApiModelProperty("身份证明号码")
    private String idCard;

    @ApiModelProperty("性别（身份证时由号码得出）")
    private String sex;

    @ApiModelProperty("出生日期（身份证时由号码得出）")
    private Date birthday;

    @ApiModelProperty("所在用人单位名称")
    private String unitName;

    @ApiModelProperty("所在用人单位社会统一信用代码")
    private String unitCreditCode;

    @ApiModelProperty("证书类型（人员类型编码）")
    private String certType;

    @ApiModelProperty("培训类型")
    private String trainType;

    @ApiModelProperty("证书编号")
    private String certificateNo;

    @ApiModelProperty("发证日期")
    private Date issueTime;

    @ApiModelProperty("证书有效期")
    private Date invalidDate;

    /**
     * Declared as Integer rather than a primitive, so a null value is possible and is distinct
     * from 0.
     */
    @ApiModelProperty("培训结果（1-合格；0-不合格）")
    private Integer trainingResult;

    @ApiModelProperty("发证单位")
    private String trainingUnitName;
}
