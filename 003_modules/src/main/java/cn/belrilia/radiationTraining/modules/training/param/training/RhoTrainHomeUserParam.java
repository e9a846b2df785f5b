/*
 * Request parameters for a paged query of training users, adding person-type and valid-certificate
 * filters to the paging that PageParam carries. The area level is never taken from input: its
 * getter recomputes it from userArea on every read.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class RhoTrainHomeUserParam extends PageParam {

	private static final long serialVersionUID = 1674952058929418773L;

	@ApiModelProperty(value = "监管用户区域", hidden = true)
	private Long userArea;

	/**
	 * Lombok still generates a setter for this field, but since the getter below overrides the
	 * generated one, values set here are never read back.
	 */
	@ApiModelProperty(value = "用户区域level", hidden = true)
	private int userAreaLevel;

	// Always derived from userArea; the stored field value is ignored
	public int getUserAreaLevel() {
		return StringUtils.getAreaLevel(this.userArea);
	}

	@ApiModelProperty(value = "人员类型(1-管理人员;2-工作人员)")
	private Integer type;

	@ApiModelProperty(value = "证书是否有效(0-无有效证书;1-持有效证书)")
	private Integer includeValidCet;

    @ApiModelProperty(value = "是否为指定账号", hidden = true)
	private Boolean isSpecifiedUser = false;

    @ApiModelProperty(value = "个人账号id", hidden = true)
	private List<Long> userIdList;

}
