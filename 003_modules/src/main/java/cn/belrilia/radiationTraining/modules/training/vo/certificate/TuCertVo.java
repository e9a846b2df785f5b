/*
 * Holds one certificate record for an account: employer, ID-card flag, training type, issue and
 * expiry dates, number and PDF link. Lombok's @Data supplies accessors, equals, hashCode and
 * toString.
 */
package cn.belrilia.radiationTraining.modules.training.vo.certificate;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @description: 证书
 **/
@Data
public class TuCertVo implements Serializable {

	/**
	 * The class is Serializable, so changing its fields affects serialized-form compatibility
	 * under this fixed UID.
	 */
	private static final long serialVersionUID = 3421399580331365041L;

	/**
	 * id identifies the certificate itself, while uid identifies the account it belongs to.
	 */
	@ApiModelProperty(value = "证书id")
	private Long id;

	/**
	 * 账号id
	 */
	@ApiModelProperty(value = "账号id")
	private Long uid;

	/**
	 * 用人单位
	 */
	@ApiModelProperty(value = "用人单位")
	private String unitName;

	/**
	 * 是否需要身份证
	 */
	@ApiModelProperty(value = "是否须要身份证")
	private Integer isNeedIdCard;

	/**
	 * 培训类型
	 */
	@ApiModelProperty(value = "培训类型")
	private String trainType;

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

	/**
	 * 证书编号
	 */
	@ApiModelProperty(value = "证书编号")
	private String certificateNo;

	/**
	 * 失效日期
	 */
	@ApiModelProperty(value = "失效日期")
	private Date invalidDate;

}
