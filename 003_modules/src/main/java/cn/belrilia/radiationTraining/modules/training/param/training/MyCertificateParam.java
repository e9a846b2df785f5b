/*
 * Paged query for a user's certificates, optionally narrowed by enrollment record and training;
 * userId is hidden from API docs.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * @Description: 我的证件Param
 */
@Data
public class MyCertificateParam extends PageParam {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value = "id", hidden = true)
	private Long userId;

	@ApiModelProperty("个人报名id")
	private Long enrollDetailId;

	@ApiModelProperty("培训id")
	private Long tid;
}
