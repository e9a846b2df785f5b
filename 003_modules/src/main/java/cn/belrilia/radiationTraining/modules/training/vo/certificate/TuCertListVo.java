/*
 * Serializable Lombok row for a certificate list, giving the holder's name, the issuing unit, the
 * certificate number and the issue, expiry and review dates.
 */
package cn.belrilia.radiationTraining.modules.training.vo.certificate;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TuCertListVo implements Serializable {
    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("证书名称")
    private String name;

    @ApiModelProperty("人员姓名")
    private String uname;

    @ApiModelProperty("证书编号")
    private String certificateNo;

    @ApiModelProperty("发证单位")
    private String trainingUnitName;

    @ApiModelProperty("发证日期")
    private Date issueTime;

    @ApiModelProperty("失效日期")
    private Date invalidDate;

    @ApiModelProperty("复审日期")
    private Date reviewDate;

    @ApiModelProperty("证书pdf路径")
    private String pdfUrl;

    @ApiModelProperty("证书img路径")
    private String imgUrl;

    /**
     * The raw code is held here; unlike MyCertificateVo, nothing in this class resolves it to a
     * display name.
     */
    @ApiModelProperty("证书类型（即：人员类型）")
    private String certType;
}
