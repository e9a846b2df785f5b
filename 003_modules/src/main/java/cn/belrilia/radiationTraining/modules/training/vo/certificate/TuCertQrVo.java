/*
 * Holds the certificate details for a certificate QR view: holder, type, number, employer, issuing
 * unit, issue date and PDF link. Lombok's @Data writes the other accessors.
 */
package cn.belrilia.radiationTraining.modules.training.vo.certificate;

import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @description: 证书二维码
 **/
@Data
public class TuCertQrVo implements Serializable {

	private static final long serialVersionUID = 3421399580331365041L;

	/**
	 * This id identifies the certificate; the view carries no account id.
	 */
	@ApiModelProperty(value = "证书id")
	private Long id;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String uname;


	/**
	 * 证书类型
	 */
	@ApiModelProperty(value = "证书类型")
	private String certType;

	/**
	 * 证书编号
	 */
	@ApiModelProperty("证书编号")
	private String certificateNo;

	/**
	 * 所在单位名称
	 */
	@ApiModelProperty("所在单位名称")
	private String unitName;

	/**
	 * 发证单位
	 */
	@ApiModelProperty("发证单位")
	private String trainingUnitName;


	/**
	 * 发证日期
	 */
	@ApiModelProperty(value = "发证日期")
	private Date issueTime;

	/**
	 * 证书附件url
	 */
	@ApiModelProperty(value = "证书附件url")
	private String pdfUrl;

	public String getCertType() {
		// No null or unknown-code check here; the result is whatever getNameByValue2 gives.
		return TrainingPersonTypeEnum.getNameByValue2(this.certType);
	}


}
