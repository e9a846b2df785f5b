/*
 * Carries the values used to update a certificate: the PDF and image locations, the training unit
 * and training names, the ID card number, the certificate number, the issue date and an
 * enrollDetailId. Lombok generates the accessors, and the setters return this so that calls can be
 * chained.
 */
package cn.belrilia.radiationTraining.modules.training.param;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UpdateCertificateParam implements Serializable {
    @ApiModelProperty("证书pdf路径")
    private String pdfUrl;
    @ApiModelProperty("证书图片路径")
    private String imgUrl;
    @ApiModelProperty("培训单位名称")
    private String trainUnitName;
    @ApiModelProperty("培训名称")
    private String trainName;
    @ApiModelProperty("身份证")
    private String idCard;
    @ApiModelProperty("证书编号")
    private String certificateNo;
    @ApiModelProperty("发证日期")
    private Date issueTime;
    @ApiModelProperty("证书idid")
    private Long enrollDetailId;

    /**
     * Sets only the file locations, the issue date and enrollDetailId; the name, ID card and
     * certificate number fields stay null until their setters are called.
     */
    public UpdateCertificateParam(String pdfUrl, String imgUrl, Date issueTime,Long enrollDetailId) {
        this.pdfUrl = pdfUrl;
        this.imgUrl = imgUrl;
        this.issueTime = issueTime;
        this.enrollDetailId = enrollDetailId;
    }
    /**
     * Declaring the four-argument constructor removes Java's implicit no-argument constructor, so
     * this one restores it for code that creates an empty instance and fills it through setters.
     */
    public UpdateCertificateParam() {}
}
