/*
 * Serializable Lombok view of a single certificate as one trainee sees it, joining certificate
 * data with its training, trainee type, employer and file locations. Lombok generates every
 * accessor except getCertTypeName, which is written by hand and derives the display name from
 * certType through TrainingPersonTypeEnum.
 */
package cn.belrilia.radiationTraining.modules.training.vo.certificate;

import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class MyCertificateVo implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("报名详情id")
    private Long enrollDetailId;

    @ApiModelProperty("培训id")
    private Long tid;

    /**
     * Every new instance starts with this fixed certificate title, so callers only set it to
     * override it.
     */
    @ApiModelProperty("证书名称")
    private String name = "北京市放射工作人员放射防护知识培训合格证";

    @ApiModelProperty("发证日期")
    private Date issueTime;

    /**
     * Unlike its neighbours, this date has no API documentation annotation.
     */
    private Date invalidDate;

    @ApiModelProperty("培训名称")
    private String trainingName;

    /**
     * Only the codes -1, 0 and 22 are documented here.
     */
    @ApiModelProperty("培训对象(-1放射培训；0-用人单位；22-放射工作人员放射防护培训；)")
    private Integer trainTarget;

    @ApiModelProperty("培训类型")
    private String trainType;

    @ApiModelProperty("人员类型")
    private String certType;

    @ApiModelProperty("人员类型")
    private String certTypeName;

    /**
     * Lombok keeps this hand-written getter, so the stored certTypeName field is never read; a
     * null certType returns null without calling the enum lookup.
     */
    public String getCertTypeName() {
        return certType == null ? null : TrainingPersonTypeEnum.getNameByValue2(certType);
    }

    @ApiModelProperty("用人单位")
    private String unitName;

    @ApiModelProperty("证书pdf地址")
    private String pdfUrl;

    @ApiModelProperty("证书图片地址")
    private String imgUrl;

    @ApiModelProperty("证书编号")
    private String certificateNo;
}
